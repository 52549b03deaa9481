// Stand-in for xUtils 2 written for this app: runs requests with Apache HttpClient on a background thread and
// reports to the RequestCallBack on the main thread. The route planner asks ProxySelector.getDefault(), so the JVM
// properties http.proxyHost/http.proxyPort send every request through that proxy.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	private final DefaultHttpClient httpClient;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * @param timeout connect and read timeout in milliseconds
	 */
	public HttpUtils(int timeout) {
		// http only: the app's server URLs are all http
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(schemeRegistry), params);
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Nothing is cached here, so every request already goes to the server. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/** Cookies to send from now on; cookies the server sets are added to this store. */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		start(method, url, params, null, callBack);
	}

	/**
	 * Saves the body to target with GET. The file is always written anew: autoResume and autoRename are not
	 * supported.
	 */
	public void download(String url, String target, RequestParams params, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		start(HttpRequest.HttpMethod.GET, url, params, new File(target), callBack);
	}

	/** With target null the result is the body as a String, else the file it was saved to. */
	@SuppressWarnings("unchecked")
	private <T> void start(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final File target, final RequestCallBack<T> callBack) {
		if (callBack != null) {
			mainHandler.post(callBack::onStart);
		}
		EXECUTOR.execute(() -> {
			try {
				HttpResponse response = httpClient.execute(createRequest(method, url, params));
				HttpEntity entity = response.getEntity();
				StatusLine status = response.getStatusLine();
				if (status.getStatusCode() >= 300) {
					EntityUtils.consume(entity);
					throw new HttpException(status.getStatusCode() + " " + status.getReasonPhrase());
				}
				Object result;
				if (target == null) {
					result = entity == null ? "" : new String(EntityUtils.toByteArray(entity), StandardCharsets.UTF_8);
				} else {
					save(entity, target, callBack);
					result = target;
				}
				final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
				if (callBack != null) {
					mainHandler.post(() -> callBack.onSuccess(info));
				}
			} catch (Exception e) {
				final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
				if (callBack != null) {
					mainHandler.post(() -> callBack.onFailure(error, error.getMessage()));
				}
			}
		});
	}

	/** The URL string as given, plus the query parameters URL-encoded in UTF-8. */
	private static HttpRequestBase createRequest(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws Exception {
		if (params != null && !params.getQueryStringParams().isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&")
					+ URLEncodedUtils.format(params.getQueryStringParams(), StandardCharsets.UTF_8);
		}
		URI uri = new URI(url);
		if (method == HttpRequest.HttpMethod.GET) {
			return new HttpGet(uri);
		}
		HttpPost post = new HttpPost(uri);
		if (params != null) {
			post.setEntity(params.getEntity());
		}
		return post;
	}

	private void save(HttpEntity entity, File target, final RequestCallBack<?> callBack) throws Exception {
		File dir = target.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		final long total = entity == null ? 0 : entity.getContentLength();
		long current = 0;
		long lastReport = 0;
		try (OutputStream out = new FileOutputStream(target)) {
			if (entity == null) {
				return;
			}
			try (InputStream in = entity.getContent()) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (callBack != null && now - lastReport >= 200) {
						lastReport = now;
						final long loaded = current;
						mainHandler.post(() -> callBack.onLoading(total, loaded, false));
					}
				}
			}
		}
	}
}
