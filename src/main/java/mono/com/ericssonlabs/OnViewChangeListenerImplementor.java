/*
 * Carries view-change notifications, each a single int, from Java into managed code through one
 * registered native method, after the constructor has activated the managed peer.
 */
package mono.com.ericssonlabs;

public class OnViewChangeListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.ericssonlabs.OnViewChangeListener
{
	private native void n_OnViewChange (int p0);

	static final String __md_methods;
	static {
		__md_methods = 
			"n_OnViewChange:(I)V:GetOnViewChange_IHandler:Com.Ericssonlabs.IOnViewChangeListenerInvoker, viewflow\n" +
			"";
		mono.android.Runtime.register ("Com.Ericssonlabs.IOnViewChangeListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", OnViewChangeListenerImplementor.class, __md_methods);
	}


	public OnViewChangeListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		// The exact-class check keeps a subclass instance from running this activation call.
		if (this.getClass () == OnViewChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ericssonlabs.IOnViewChangeListenerImplementor, viewflow, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public void OnViewChange (int p0)
	{
		n_OnViewChange (p0);
	}

	/**
	 * Holds strong references for the runtime's garbage-collection bridge; each entry stays
	 * reachable from this object until the list is cleared.
	 */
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
