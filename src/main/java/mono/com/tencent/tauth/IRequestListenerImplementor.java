/*
 * Routes a request listener's outcome from Java into managed code. There is one completion
 * callback carrying a JSON object and eight failure callbacks, each receiving a specific exception
 * type: connect and socket timeouts, HTTP status, network unavailability, I/O, JSON, malformed URL
 * and a catch-all exception. The static block registers all nine native methods in one table, and
 * the constructor activates the managed peer. Every public method forwards its argument unchanged,
 * so whichever callback the Java caller picks decides which managed handler runs.
 */
package mono.com.tencent.tauth;

public class IRequestListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tencent.tauth.IRequestListener
{
	private native void n_onComplete (org.json.JSONObject p0);

	private native void n_onConnectTimeoutException (org.apache.http.conn.ConnectTimeoutException p0);

	private native void n_onHttpStatusException (com.tencent.utils.HttpUtils.HttpStatusException p0);

	private native void n_onIOException (java.io.IOException p0);

	private native void n_onJSONException (org.json.JSONException p0);

	private native void n_onMalformedURLException (java.net.MalformedURLException p0);

	private native void n_onNetworkUnavailableException (com.tencent.utils.HttpUtils.NetworkUnavailableException p0);

	private native void n_onSocketTimeoutException (java.net.SocketTimeoutException p0);

	private native void n_onUnknowException (java.lang.Exception p0);

	/**
	 * Has nine entries, one per native method, in the same order as the declarations above. The
	 * two nested exception types use the dollar-sign binary name in their JNI signatures, while
	 * the handler names replace it with underscores.
	 */
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onComplete:(Lorg/json/JSONObject;)V:GetOnComplete_Lorg_json_JSONObject_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onConnectTimeoutException:(Lorg/apache/http/conn/ConnectTimeoutException;)V:GetOnConnectTimeoutException_Lorg_apache_http_conn_ConnectTimeoutException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onHttpStatusException:(Lcom/tencent/utils/HttpUtils$HttpStatusException;)V:GetOnHttpStatusException_Lcom_tencent_utils_HttpUtils_HttpStatusException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onIOException:(Ljava/io/IOException;)V:GetOnIOException_Ljava_io_IOException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onJSONException:(Lorg/json/JSONException;)V:GetOnJSONException_Lorg_json_JSONException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onMalformedURLException:(Ljava/net/MalformedURLException;)V:GetOnMalformedURLException_Ljava_net_MalformedURLException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onNetworkUnavailableException:(Lcom/tencent/utils/HttpUtils$NetworkUnavailableException;)V:GetOnNetworkUnavailableException_Lcom_tencent_utils_HttpUtils_NetworkUnavailableException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onSocketTimeoutException:(Ljava/net/SocketTimeoutException;)V:GetOnSocketTimeoutException_Ljava_net_SocketTimeoutException_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"n_onUnknowException:(Ljava/lang/Exception;)V:GetOnUnknowException_Ljava_lang_Exception_Handler:Com.Tencent.Tauth.IRequestListenerInvoker, umeng\n" +
			"";
		// Registration runs once when the class is initialized, so the native methods are bound
		// before any instance can exist to receive a callback.
		mono.android.Runtime.register ("Com.Tencent.Tauth.IRequestListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", IRequestListenerImplementor.class, __md_methods);
	}


	public IRequestListenerImplementor ()
		throws java.lang.Throwable
	{
		super ();
		// Activation is skipped for subclass instances; it names the managed type and assembly and
		// passes an empty argument array.
		if (this.getClass () == IRequestListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Tencent.Tauth.IRequestListenerImplementor, umeng, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public void onComplete (org.json.JSONObject p0)
	{
		n_onComplete (p0);
	}

	/**
	 * Each failure arrives as an argument rather than as a thrown exception, and it is forwarded
	 * here without being rethrown or inspected.
	 */
	public void onConnectTimeoutException (org.apache.http.conn.ConnectTimeoutException p0)
	{
		n_onConnectTimeoutException (p0);
	}

	public void onHttpStatusException (com.tencent.utils.HttpUtils.HttpStatusException p0)
	{
		n_onHttpStatusException (p0);
	}

	public void onIOException (java.io.IOException p0)
	{
		n_onIOException (p0);
	}

	public void onJSONException (org.json.JSONException p0)
	{
		n_onJSONException (p0);
	}

	public void onMalformedURLException (java.net.MalformedURLException p0)
	{
		n_onMalformedURLException (p0);
	}

	public void onNetworkUnavailableException (com.tencent.utils.HttpUtils.NetworkUnavailableException p0)
	{
		n_onNetworkUnavailableException (p0);
	}

	public void onSocketTimeoutException (java.net.SocketTimeoutException p0)
	{
		n_onSocketTimeoutException (p0);
	}

	/**
	 * This callback accepts any Exception, the broadest parameter type among the failure
	 * callbacks.
	 */
	public void onUnknowException (java.lang.Exception p0)
	{
		n_onUnknowException (p0);
	}

	/**
	 * The reference list is shared by the two monodroid methods below and stays null until the
	 * first add.
	 */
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
