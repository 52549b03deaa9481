/*
 * Forwards UI outcome callbacks (cancel, completion with an arbitrary object, and error with a
 * UiError) from Java to managed code through three registered native methods, after the
 * constructor activates the managed peer.
 */
package mono.com.tencent.tauth;

public class IUiListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tencent.tauth.IUiListener
{
	private native void n_onCancel ();

	private native void n_onComplete (java.lang.Object p0);

	private native void n_onError (com.tencent.tauth.UiError p0);

	static final String __md_methods;
	static {
		// The onCancel entry has an empty parameter list in its JNI signature, ()V, and its
		// handler name has no argument suffix, unlike the other two entries.
		__md_methods = 
			"n_onCancel:()V:GetOnCancelHandler:Com.Tencent.Tauth.IUiListenerInvoker, umeng\n" +
			"n_onComplete:(Ljava/lang/Object;)V:GetOnComplete_Ljava_lang_Object_Handler:Com.Tencent.Tauth.IUiListenerInvoker, umeng\n" +
			"n_onError:(Lcom/tencent/tauth/UiError;)V:GetOnError_Lcom_tencent_tauth_UiError_Handler:Com.Tencent.Tauth.IUiListenerInvoker, umeng\n" +
			"";
		mono.android.Runtime.register ("Com.Tencent.Tauth.IUiListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IUiListenerImplementor.class, __md_methods);
	}


	public IUiListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		if (this.getClass () == IUiListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Tencent.Tauth.IUiListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public void onCancel ()
	{
		n_onCancel ();
	}

	/**
	 * The result is typed Object, so whatever the Java caller supplies, including null, is passed
	 * on without a cast.
	 */
	public void onComplete (java.lang.Object p0)
	{
		n_onComplete (p0);
	}

	public void onError (com.tencent.tauth.UiError p0)
	{
		n_onError (p0);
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
