/*
 * Bridges geofence exit and trigger callbacks from Java into managed code. The static block
 * registers the class and its native-method table with the Mono runtime before any instance
 * exists, the constructor ties each new object to its managed peer, and both listener methods hand
 * their string straight to a native counterpart.
 */
package mono.com.baidu.location;

public class GeofenceClient_OnGeofenceTriggerListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.baidu.location.GeofenceClient.OnGeofenceTriggerListener
{
	private native void n_onGeofenceExit (java.lang.String p0);

	private native void n_onGeofenceTrigger (java.lang.String p0);

	static final String __md_methods;
	static {
		__md_methods = 
			"n_onGeofenceExit:(Ljava/lang/String;)V:GetOnGeofenceExit_Ljava_lang_String_Handler:Com.Baidu.Location.GeofenceClient/IOnGeofenceTriggerListenerInvoker, BaiduLoc\n" +
			"n_onGeofenceTrigger:(Ljava/lang/String;)V:GetOnGeofenceTrigger_Ljava_lang_String_Handler:Com.Baidu.Location.GeofenceClient/IOnGeofenceTriggerListenerInvoker, BaiduLoc\n" +
			"";
		mono.android.Runtime.register ("Com.Baidu.Location.GeofenceClient/IOnGeofenceTriggerListenerImplementor, BaiduLoc, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", GeofenceClient_OnGeofenceTriggerListenerImplementor.class, __md_methods);
	}


	public GeofenceClient_OnGeofenceTriggerListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		// Activation runs only when the object is exactly this class, not a subclass, and passes
		// no constructor arguments, matching the no-argument constructor.
		if (this.getClass () == GeofenceClient_OnGeofenceTriggerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Baidu.Location.GeofenceClient/IOnGeofenceTriggerListenerImplementor, BaiduLoc, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public void onGeofenceExit (java.lang.String p0)
	{
		n_onGeofenceExit (p0);
	}

	public void onGeofenceTrigger (java.lang.String p0)
	{
		n_onGeofenceTrigger (p0);
	}

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an instance that never receives a reference
		// allocates nothing; the same object added twice is stored twice.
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
