/*
 * Bridges the SwitchListener interface to the Mono runtime: onError and onSuccess each pass their
 * single String to a native method. The static block registers the class and its method table at
 * load time, ahead of any native dispatch. Construction activates the managed peer for direct
 * instances. refList holds runtime references until monodroidClearReferences is called.
 */
package mono.cn.bmob.im.inteface;

public class SwitchListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.SwitchListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onError:(Ljava/lang/String;)V:GetOnError_Ljava_lang_String_Handler:CN.Bmob.IM.Inteface.ISwitchListenerInvoker, bmob\n" +
			"n_onSuccess:(Ljava/lang/String;)V:GetOnSuccess_Ljava_lang_String_Handler:CN.Bmob.IM.Inteface.ISwitchListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.ISwitchListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", SwitchListenerImplementor.class, __md_methods);
	}


	public SwitchListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// The exact-class test means a subclass constructor does not trigger activation under this
		// type name.
		if (getClass () == SwitchListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.ISwitchListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onError (java.lang.String p0)
	{
		n_onError (p0);
	}

	private native void n_onError (java.lang.String p0);


	public void onSuccess (java.lang.String p0)
	{
		n_onSuccess (p0);
	}

	private native void n_onSuccess (java.lang.String p0);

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
