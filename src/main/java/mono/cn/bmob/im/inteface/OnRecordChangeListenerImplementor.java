/*
 * Bridges the OnRecordChangeListener interface to the Mono runtime: onTimeChanged passes an int
 * and a String, and onVolumnChanged passes an int, each to its own native method. The static block
 * registers both entries when the class loads. The constructor activates the managed peer for
 * direct instances. Held references live in refList until they are cleared.
 */
package mono.cn.bmob.im.inteface;

public class OnRecordChangeListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.OnRecordChangeListener
{
	static final String __md_methods;
	static {
		// The handler names encode the parameter types, so an entry must change together with its
		// native method's signature.
		__md_methods = 
			"n_onTimeChanged:(ILjava/lang/String;)V:GetOnTimeChanged_ILjava_lang_String_Handler:CN.Bmob.IM.Inteface.IOnRecordChangeListenerInvoker, bmob\n" +
			"n_onVolumnChanged:(I)V:GetOnVolumnChanged_IHandler:CN.Bmob.IM.Inteface.IOnRecordChangeListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IOnRecordChangeListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", OnRecordChangeListenerImplementor.class, __md_methods);
	}


	public OnRecordChangeListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == OnRecordChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IOnRecordChangeListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onTimeChanged (int p0, java.lang.String p1)
	{
		n_onTimeChanged (p0, p1);
	}

	private native void n_onTimeChanged (int p0, java.lang.String p1);


	public void onVolumnChanged (int p0)
	{
		n_onVolumnChanged (p0);
	}

	private native void n_onVolumnChanged (int p0);

	java.util.ArrayList refList;
	/**
	 * Until the first call the list is null, which is why the clear method checks for null.
	 */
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
