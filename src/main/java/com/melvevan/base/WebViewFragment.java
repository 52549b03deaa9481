/*
 * Shows a web page whose address comes from the "URL" argument. When the "is_remote" argument is
 * true, the page is fetched with HttpRequestWrapper and rendered from the response text; otherwise
 * the WebView loads the address itself. The root view and WebView are built once and reused when
 * the view is recreated. getWebView returns the WebView only between onCreateView and
 * onDestroyView, and the WebView is destroyed in onDestroy.
 */
package com.melvevan.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.widget.webview.AppWebChromeClient;
import com.melvevan.widget.webview.AppWebViewClient;

public class WebViewFragment extends BaseFragment {
	private WebView mWebView;
	private boolean mIsWebViewAvailable;
	private View root;
	private HttpRequestWrapper httpRequest;
	/**
	 * Argument key choosing fetch-then-render over a direct load.
	 */
	public final static String REMOTE = "is_remote";
	
	public boolean isRemoteApi(){
		// With no arguments the page is loaded directly.
		Bundle bun = this.getArguments();
		if(bun != null){
			return bun.getBoolean(REMOTE, false);
		}
		return false;
	}

	public String getUrl() {
		// Requires arguments carrying a "URL" string.
		return getArguments().getString("URL");
	};

	@Override
	public void onAttach(Activity activity) {
		// Created before the view exists, because load sends the request during onCreateView.
		httpRequest = new HttpRequestWrapper(activity);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (root == null) {
			Log.d(WebViewFragment.class.getSimpleName(), "onCreateView");
			root = inflater.inflate(R.layout.webview_fragment, null);
			mWebView = (WebView) root.findViewById(R.id.webview);
			// Settings are applied before loading, while the clients are installed after the load
			// is issued.
			webViewSetting(mWebView);
			load(mWebView);
			initWebView(mWebView);
		}
		mIsWebViewAvailable = true;
		ViewParent p = root.getParent();
		if (p != null) {
			ViewGroup parent = (ViewGroup) p;
			parent.removeView(root);
		}
		return root;
	}

	public void load(final WebView webView) {
		if (isRemoteApi()) {
			OnResponseHandlerListener responseHandler = new OnResponseHandlerListener() {
				@Override
				public void onResponseResult(String result, RequestStatus status) {
					// Only a reply classed as HTML or bad JSON is rendered as the page; a valid
					// JSON reply or a failure leaves the WebView empty.
					if (status == RequestStatus.HTML_OR_BAD_JSON) {
						// A null base URL leaves relative links in the fetched HTML without a base
						// to resolve against.
						webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
					}
				}
			};
			RequestCallBack<String> callBack = new SimpleRequestHandler(responseHandler);
			httpRequest.setCallBack(callBack);
			httpRequest.send(getUrl());//获取页面信息
		} else {
			webView.loadUrl(getUrl());
		}
	}

	protected void initWebView(WebView webView) {
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(getWebViewClient());
		webView.setWebChromeClient(new AppWebChromeClient());
		webView.requestFocus();
	}
	
	/**
	 * Override to supply a different client.
	 */
	protected AppWebViewClient getWebViewClient(){
		return new AppWebViewClient(getActivity());
	}

	protected void webViewSetting(WebView webView) {
		WebSettings settings = webView.getSettings();
		// App cache ends up off, because the later setAppCacheEnabled(false) is applied last.
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);//加载网页缓存策略
		settings.setSupportZoom(true);
		// 不禁用网络图片
		settings.setBlockNetworkImage(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(false);
		
        //设置加载html页面的图片
		settings.setLoadsImagesAutomatically(true);
        //开启 DOM storage API 功能  
        settings.setDomStorageEnabled(true);  
        //启用地理定位  
		settings.setGeolocationEnabled(true);
		//允许访问 content URL  
		settings.setAllowContentAccess(true);  
		// 允许 WebView 使用 File 协议  
		settings.setAllowFileAccess(true);    
		// 打开页面时，自适应屏幕  
		settings.setUseWideViewPort(true);  
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN );  
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused after the fragment's own pause, and resumed before it in onResume.
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		mWebView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// getWebView returns null from here until the view is created again.
		mIsWebViewAvailable = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			// Destroyed only with the fragment, because the cached WebView outlives each view;
			// nulling it also makes getWebView return null afterwards.
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	public WebView getWebView() {
		Log.d(WebViewFragment.class.getSimpleName(), "mIsWebViewAvailable=" + mIsWebViewAvailable);
		return mIsWebViewAvailable ? mWebView : null;
	}

}
