/*
 * Bridges the OnReceiveListener interface to the Mono runtime, forwarding onFailure's int and
 * String and onSuccess's BmobMsg unchanged to native methods. Registration in the static block
 * comes first, at class load. The constructor then activates direct instances only. The reference
 * list keeps objects strongly reachable from this peer until it is cleared.
 */
package mono.cn.bmob.im.inteface;

public class OnReceiveListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.OnReceiveListener
{
	static final String __md_methods;
	static {
		// The signature (ILjava/lang/String;)V reads as an int followed by a String, returning
		// void, and it matches n_onFailure.
		__md_methods = 
			"n_onFailure:(ILjava/lang/String;)V:GetOnFailure_ILjava_lang_String_Handler:CN.Bmob.IM.Inteface.IOnReceiveListenerInvoker, bmob\n" +
			"n_onSuccess:(Lcn/bmob/im/bean/BmobMsg;)V:GetOnSuccess_Lcn_bmob_im_bean_BmobMsg_Handler:CN.Bmob.IM.Inteface.IOnReceiveListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IOnReceiveListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", OnReceiveListenerImplementor.class, __md_methods);
	}


	public OnReceiveListenerImplementor () throws java.lang.Throwable
	{
		super ();
		if (getClass () == OnReceiveListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IOnReceiveListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (int p0, java.lang.String p1)
	{
		n_onFailure (p0, p1);
	}

	private native void n_onFailure (int p0, java.lang.String p1);


	public void onSuccess (cn.bmob.im.bean.BmobMsg p0)
	{
		n_onSuccess (p0);
	}

	private native void n_onSuccess (cn.bmob.im.bean.BmobMsg p0);

	java.util.ArrayList refList;
	/**
	 * The list is created lazily on the first call, and duplicates are kept, because ArrayList
	 * does not deduplicate.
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
