/*
 * Wraps one xUtils HttpUtils client for sending string requests and downloading files. Callers set
 * the method and a callback, then call send or download. send turns the parameter map into query
 * or body parameters according to the method, adds the session cookie when a context is present,
 * and passes everything to HttpUtils. HttpUtils reports through whichever callback is set at send
 * time. The method, callbacks and cookie store belong to the instance and are shared by all later
 * calls.
 */
package com.melvevan.base.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvevan.base.Constants;
import com.melvevan.main.fragment.usercenter.User;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 对XUtils库进行简单封装，让工作变得简单起来。
 */
public class HttpRequestWrapper {
	/**
	 * HttpWrapper的GET请求记号
	 */
	public static final String GET = "get";
	/**
	 * HttpWrapper的POST请求记号
	 */
	public static final String POST = "post";

	private Context context;
	private HttpUtils httpUtils;
	/**
	 * 网络请求的方式，分为GET和POST。
	 */
	private HttpRequest.HttpMethod method;

	private RequestCallBack<String> callBack;
	private RequestCallBack<File> downloadCallBack;
	// 发往各主机的会话cookie都留在同一个store里：紧接着发往另一主机的请求不会换掉尚未发出的请求的cookie
	private CookieStore cookieStore = new BasicCookieStore();

	public void setDownloadCallBack(RequestCallBack<File> downloadCallBack) {
		this.downloadCallBack = downloadCallBack;
	}

	/**
	 * 基于XUtils封装的HTTP访问工具。
	 */
	public HttpRequestWrapper() {
		this(null, "get");
	}

	public HttpRequestWrapper(String method) {
		this(null, method);
	}

	/**
	 * 基于XUtils封装的HTTP访问工具。
	 * @param context 用于读取会话信息的上下文
	 */
	public HttpRequestWrapper(Context context) {
		this(context, "get");
	}

	/**
	 * 基于XUtils封装的HTTP访问工具。
	 * @param context 用于读取会话信息的上下文
	 */
	public HttpRequestWrapper(Context context, String method) {
		setMethod(method);
		this.context = context;

		// Constants.TIME_OUT becomes the client's timeout, and the cache expiry for this client is
		// set to 0.
		httpUtils = new HttpUtils(Constants.TIME_OUT);
		httpUtils.configCurrentHttpCacheExpiry(0);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMethod(String method) {
		// Only the exact string "get" selects GET; "GET", null or any other value gives POST.
		this.method = GET.equals(method) ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST;
	}

	/**
	 * 用于设置处理结果的回调对象。
	 * @param callBack 处理结果的回调对象。
	 */
	public void setCallBack(RequestCallBack<String> callBack) {
		this.callBack = callBack;
	}

	/**
	 * 发送网络请求。
	 * @param strUrl 网络URL地址
	 */
	public void send(String strUrl) {
		send(strUrl, null);
	}

	/**
	 * 发送网络请求。
	 * @param strUrl 网络URL地址
	 * @param parameters 请求的参数对的字典，格式为{key, value}。
	 */
	public void send(String strUrl, Map<String, Object> parameters) {
		Log.d(this.getClass().getSimpleName(), strUrl);
		RequestParams params = bindParameters(parameters);
		// Runs after binding and before sending, so the cookie for this URL's host is already in
		// the store that HttpUtils uses for this request.
		setCookie(strUrl);
		httpUtils.send(method, strUrl, params, callBack);
	}

	private void setCookie(String strUrl) {
		if (null != context) {
			String sessionId = User.getSessionId(context);
			// A cookie is added only when there is a context and a non-empty session id; its
			// domain is the URL host and its path is "/", so every path on that host receives it.
			if (!TextUtils.isEmpty(sessionId)) {
				BasicClientCookie cookie = new BasicClientCookie("ASP.NET_SessionId", sessionId);
				cookie.setVersion(0);
				cookie.setDomain(Uri.parse(strUrl).getHost());
				cookie.setPath("/");
				cookieStore.addCookie(cookie);
				httpUtils.configCookieStore(cookieStore);
			}
		}
	}

	/**
	 * 进行下载的方法。
	 * @param strUrl 要下载的URL
	 * @param parameters 参数字典
	 * @param cache 要保存的文件夹
	 */
	public void download(String strUrl, Map<String, Object> parameters, File cache) {
		RequestParams params = bindParameters(parameters);
		// Saves into cache under the URL's last segment; the two true flags are xUtils'
		// auto-resume and auto-rename, and progress and results go to downloadCallBack.
		httpUtils.download(strUrl, new File(cache, getFileName(strUrl)).getPath(), params, true, true, downloadCallBack);
	}

	protected String getFileName(String strUrl) {
		String fileName = null;
		if (null != strUrl) {
			int pos = strUrl.lastIndexOf("/");
			if (pos != -1) {
				fileName = strUrl.substring(pos);
			}
		}

		return fileName;
	}

	protected RequestParams bindParameters(Map<String, Object> parameters) {
		RequestParams params = new RequestParams();

		if (null != parameters) {
			Set<String> keySet = parameters.keySet();
			if (method == HttpRequest.HttpMethod.GET) {
				for (String key : keySet) {
					// GET sends every entry as a query parameter, including null values, which
					// String.valueOf turns into "null".
					params.addQueryStringParameter(key, String.valueOf(parameters.get(key)));
				}
			}else if(method == HttpRequest.HttpMethod.POST){
				for (String key : keySet) {
					Object o = parameters.get(key);
					// 跳过空值参数
					if (o == null) {
						continue;
					}
					Log.d(this.getClass().getSimpleName(), o.getClass().getName());
					// The class must match exactly: only a plain File is sent as a file part, and
					// anything else, including a File subclass, is sent as its string form.
					if (File.class == o.getClass()) {
						params.addBodyParameter(key, (File)o);
					}else {
						params.addBodyParameter(key, String.valueOf(o));
					}
				}
			}else {
				throw new IllegalArgumentException("必须是get或post请求");
			}
		}

		return params;
	}
}
