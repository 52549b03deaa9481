/*
 * Bridges the UploadListener interface to the Mono runtime: onFailure passes an int and a String,
 * onStart passes a BmobMsg, and onSuccess passes nothing, each to its native method. The static
 * block registers the three-entry table when the class loads. The constructor activates the
 * managed peer only for direct instances. A lazily created list holds strong references for the
 * runtime.
 */
package mono.cn.bmob.im.inteface;

public class UploadListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.UploadListener
{
	static final String __md_methods;
	static {
		// Entries here match the native declarations by name and JNI signature; a mismatch would
		// leave that native method unbound.
		__md_methods = 
			"n_onFailure:(ILjava/lang/String;)V:GetOnFailure_ILjava_lang_String_Handler:CN.Bmob.IM.Inteface.IUploadListenerInvoker, bmob\n" +
			"n_onStart:(Lcn/bmob/im/bean/BmobMsg;)V:GetOnStart_Lcn_bmob_im_bean_BmobMsg_Handler:CN.Bmob.IM.Inteface.IUploadListenerInvoker, bmob\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:CN.Bmob.IM.Inteface.IUploadListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IUploadListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", UploadListenerImplementor.class, __md_methods);
	}


	public UploadListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == UploadListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IUploadListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (int p0, java.lang.String p1)
	{
		n_onFailure (p0, p1);
	}

	private native void n_onFailure (int p0, java.lang.String p1);


	public void onStart (cn.bmob.im.bean.BmobMsg p0)
	{
		n_onStart (p0);
	}

	private native void n_onStart (cn.bmob.im.bean.BmobMsg p0);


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

	/**
	 * Clearing empties the list but leaves it allocated, so later adds reuse it.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
