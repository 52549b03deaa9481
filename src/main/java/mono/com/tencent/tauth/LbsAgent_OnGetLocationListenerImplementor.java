/*
 * Delivers location updates from a Java agent to managed code. The static block registers the one
 * native method, the constructor activates the managed peer, and onLocationUpdate forwards each
 * Location object unchanged.
 */
package mono.com.tencent.tauth;

public class LbsAgent_OnGetLocationListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tencent.tauth.LbsAgent.OnGetLocationListener
{
	private native void n_onLocationUpdate (android.location.Location p0);

	static final String __md_methods;
	static {
		__md_methods = 
			"n_onLocationUpdate:(Landroid/location/Location;)V:GetOnLocationUpdate_Landroid_location_Location_Handler:Com.Tencent.Tauth.LbsAgent/IOnGetLocationListenerInvoker, umeng\n" +
			"";
		// The managed type name passed here must match the one given to Activate in the
		// constructor, since both identify the same peer type.
		mono.android.Runtime.register ("Com.Tencent.Tauth.LbsAgent/IOnGetLocationListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", LbsAgent_OnGetLocationListenerImplementor.class, __md_methods);
	}


	public LbsAgent_OnGetLocationListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		if (this.getClass () == LbsAgent_OnGetLocationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Tencent.Tauth.LbsAgent/IOnGetLocationListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public void onLocationUpdate (android.location.Location p0)
	{
		n_onLocationUpdate (p0);
	}

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding the same object twice stores it twice, and one clear releases all entries.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
