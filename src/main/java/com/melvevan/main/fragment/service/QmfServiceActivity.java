/*
 * Shows a payment service page in a WebView. onCreate sets the layout, configures the view and
 * title, then load fetches the subclass's getUrl address and renders the returned body as HTML.
 * Subclasses supply only the title and the address. Back presses and the back key step through the
 * page history before the screen closes.
 */
package com.melvevan.main.fragment.service;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;

/**
 * 全民付的服务，如手机充值，水费等，用webview加载服务返回的页面
 * 
 */
public abstract class QmfServiceActivity extends BaseActivity {
	private HttpRequestWrapper httpRequest;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service_bianming_activity);
		mWebView = (WebView) findViewById(R.id.webview);
		initWebView(mWebView);
		setTitle();
		// Must exist before load runs, because load sets its callback on this wrapper and sends
		// through it.
		this.httpRequest = new HttpRequestWrapper(this);
		load(mWebView);
	}

	private void setTitle() {
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(getServiceTitle());

	}

	private void initWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	protected void load(WebView webView) {
		this.httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				// An HTML page is the expected reply, so this status is the only one rendered; any
				// other status, including SUCCESS, shows the network toast instead.
				if (status == RequestStatus.HTML_OR_BAD_JSON) {
					// The base URL makes relative links and scripts in the returned page resolve
					// against that host.
					mWebView.loadDataWithBaseURL("https://mpos.quanminfu.com/",
							result, "text/html", "utf-8", null);
				} else {
					toast(R.string.please_check_newwork);
				}
			}

		}));
		this.httpRequest.send(getUrl());

	}

	public abstract String getServiceTitle();

	public abstract String getUrl();
	
	@Override
	public void back(View view){
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			mWebView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	public void close(View view) {
		this.finish();
	}
}
