/*
 * Bridges the OnPlayChangeListener interface to the Mono runtime: onPlayStart and onPlayStop
 * simply call their native counterparts. The static block registers the class and its two-entry
 * method table when the class loads. Each constructed direct instance is activated as its managed
 * peer. refList holds strong references added through monodroidAddReference until
 * monodroidClearReferences empties it.
 */
package mono.cn.bmob.im.inteface;

public class OnPlayChangeListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.OnPlayChangeListener
{
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onPlayStart:()V:GetOnPlayStartHandler:CN.Bmob.IM.Inteface.IOnPlayChangeListenerInvoker, bmob\n" +
			"n_onPlayStop:()V:GetOnPlayStopHandler:CN.Bmob.IM.Inteface.IOnPlayChangeListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IOnPlayChangeListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", OnPlayChangeListenerImplementor.class, __md_methods);
	}


	public OnPlayChangeListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// A subclass skips this activation, because getClass then differs from this class.
		if (getClass () == OnPlayChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IOnPlayChangeListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onPlayStart ()
	{
		n_onPlayStart ();
	}

	private native void n_onPlayStart ();


	public void onPlayStop ()
	{
		n_onPlayStop ();
	}

	private native void n_onPlayStop ();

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
