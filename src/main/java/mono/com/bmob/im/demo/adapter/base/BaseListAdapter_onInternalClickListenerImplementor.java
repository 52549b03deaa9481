/*
 * Relays a four-argument internal click event from a Java list adapter to managed code.
 * Registration in the static block maps the single native method to its managed handler, the
 * constructor activates the managed peer, and OnClickListener forwards both views, the boxed
 * position and the extra object unchanged.
 */
package mono.com.bmob.im.demo.adapter.base;

public class BaseListAdapter_onInternalClickListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.bmob.im.demo.adapter.base.BaseListAdapter.onInternalClickListener
{
	private native void n_OnClickListener (android.view.View p0, android.view.View p1, java.lang.Integer p2, java.lang.Object p3);

	static final String __md_methods;
	static {
		// Holds one newline-terminated entry per native method, made of four colon-separated
		// fields: Java name, JNI signature, handler getter name, and invoker type with its
		// assembly.
		__md_methods = 
			"n_OnClickListener:(Landroid/view/View;Landroid/view/View;Ljava/lang/Integer;Ljava/lang/Object;)V:GetOnClickListener_Landroid_view_View_Landroid_view_View_Ljava_lang_Integer_Ljava_lang_Object_Handler:Com.Bmob.IM.Demo.Adapter.Base.BaseListAdapter/IOnInternalClickListenerInvoker, viewflow\n" +
			"";
		mono.android.Runtime.register ("Com.Bmob.IM.Demo.Adapter.Base.BaseListAdapter/IOnInternalClickListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", BaseListAdapter_onInternalClickListenerImplementor.class, __md_methods);
	}


	public BaseListAdapter_onInternalClickListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		if (this.getClass () == BaseListAdapter_onInternalClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Bmob.IM.Demo.Adapter.Base.BaseListAdapter/IOnInternalClickListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The position is a boxed Integer, so a null value reaches the native side as null rather than
	 * being unboxed here.
	 */
	public void OnClickListener (android.view.View p0, android.view.View p1, java.lang.Integer p2, java.lang.Object p3)
	{
		n_OnClickListener (p0, p1, p2, p3);
	}

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
