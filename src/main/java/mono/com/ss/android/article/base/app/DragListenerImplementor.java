/*
 * Passes drag callbacks from Java to managed code and returns the managed answer: onDrag sends the
 * int and two views through the registered native method and hands its boolean result back to the
 * caller.
 */
package mono.com.ss.android.article.base.app;

public class DragListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.ss.android.article.base.app.DragListener
{
	private native boolean n_onDrag (int p0, android.view.View p1, android.view.View p2);

	static final String __md_methods;
	static {
		__md_methods = 
			"n_onDrag:(ILandroid/view/View;Landroid/view/View;)Z:GetOnDrag_ILandroid_view_View_Landroid_view_View_Handler:Com.SS.Android.Article.Base.App.IDragListenerInvoker, viewflow\n" +
			"";
		mono.android.Runtime.register ("Com.SS.Android.Article.Base.App.IDragListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", DragListenerImplementor.class, __md_methods);
	}


	public DragListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		if (this.getClass () == DragListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.SS.Android.Article.Base.App.IDragListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The returned boolean comes entirely from the managed handler; this method adds no default or
	 * fallback value.
	 */
	public boolean onDrag (int p0, android.view.View p1, android.view.View p2)
	{
		return n_onDrag (p0, p1, p2);
	}

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps it allocated, and does nothing if no reference was ever
	 * added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
