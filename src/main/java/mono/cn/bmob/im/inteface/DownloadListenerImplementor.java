/*
 * Bridges the DownloadListener interface to the Mono runtime: onError, onStart and onSuccess each
 * pass their arguments straight to a matching native method. The static block registers the class
 * and its method table with the runtime before any instance exists. The constructor then binds
 * each new direct instance to its managed peer.
 */
package mono.cn.bmob.im.inteface;

public class DownloadListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.DownloadListener
{
	static final String __md_methods;
	static {
		// Each newline-terminated entry gives a native method name, its JNI signature, a handler
		// name and the invoker type that serves it.
		__md_methods = 
			"n_onError:(Ljava/lang/String;)V:GetOnError_Ljava_lang_String_Handler:CN.Bmob.IM.Inteface.IDownloadListenerInvoker, bmob\n" +
			"n_onStart:()V:GetOnStartHandler:CN.Bmob.IM.Inteface.IDownloadListenerInvoker, bmob\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:CN.Bmob.IM.Inteface.IDownloadListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IDownloadListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", DownloadListenerImplementor.class, __md_methods);
	}


	public DownloadListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// Instances of a subclass skip this call, so only a direct instance is activated here,
		// with an empty signature and no arguments.
		if (getClass () == DownloadListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IDownloadListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onError (java.lang.String p0)
	{
		n_onError (p0);
	}

	private native void n_onError (java.lang.String p0);


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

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
