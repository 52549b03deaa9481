/*
 * Bridges the EventListener interface to the Mono runtime by forwarding its five callbacks
 * (onAddUser, onMessage, onNetChange, onOffline and onReaded) unchanged to private native methods.
 * Class loading runs the static block, which registers the class and its method table, so the
 * table is in place before any native call. The constructor activates the managed peer only for
 * exact instances of this class. monodroidAddReference and monodroidClearReferences manage a list
 * of strong references held for the runtime.
 */
package mono.cn.bmob.im.inteface;

public class EventListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		cn.bmob.im.inteface.EventListener
{
	static final String __md_methods;
	static {
		// There is one entry per native method below, each with its JNI signature: Z is the
		// boolean of onNetChange, and the L...; forms are object types.
		__md_methods = 
			"n_onAddUser:(Lcn/bmob/im/bean/BmobInvitation;)V:GetOnAddUser_Lcn_bmob_im_bean_BmobInvitation_Handler:CN.Bmob.IM.Inteface.IEventListenerInvoker, bmob\n" +
			"n_onMessage:(Lcn/bmob/im/bean/BmobMsg;)V:GetOnMessage_Lcn_bmob_im_bean_BmobMsg_Handler:CN.Bmob.IM.Inteface.IEventListenerInvoker, bmob\n" +
			"n_onNetChange:(Z)V:GetOnNetChange_ZHandler:CN.Bmob.IM.Inteface.IEventListenerInvoker, bmob\n" +
			"n_onOffline:()V:GetOnOfflineHandler:CN.Bmob.IM.Inteface.IEventListenerInvoker, bmob\n" +
			"n_onReaded:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReaded_Ljava_lang_String_Ljava_lang_String_Handler:CN.Bmob.IM.Inteface.IEventListenerInvoker, bmob\n" +
			"";
		mono.android.Runtime.register ("CN.Bmob.IM.Inteface.IEventListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", EventListenerImplementor.class, __md_methods);
	}


	public EventListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// A subclass instance fails this class comparison and is not activated here.
		if (getClass () == EventListenerImplementor.class)
			mono.android.TypeManager.Activate ("CN.Bmob.IM.Inteface.IEventListenerImplementor, bmob, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onAddUser (cn.bmob.im.bean.BmobInvitation p0)
	{
		n_onAddUser (p0);
	}

	private native void n_onAddUser (cn.bmob.im.bean.BmobInvitation p0);


	public void onMessage (cn.bmob.im.bean.BmobMsg p0)
	{
		n_onMessage (p0);
	}

	private native void n_onMessage (cn.bmob.im.bean.BmobMsg p0);


	public void onNetChange (boolean p0)
	{
		n_onNetChange (p0);
	}

	private native void n_onNetChange (boolean p0);


	public void onOffline ()
	{
		n_onOffline ();
	}

	private native void n_onOffline ();


	public void onReaded (java.lang.String p0, java.lang.String p1)
	{
		n_onReaded (p0, p1);
	}

	private native void n_onReaded (java.lang.String p0, java.lang.String p1);

	java.util.ArrayList refList;
	/**
	 * The list is created on the first add only, so an object that never receives a reference
	 * allocates nothing.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops every held reference but keeps the list for reuse, and it is a no-op if
	 * nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
