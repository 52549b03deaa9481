/*
 * Base for the service screens: each subclass supplies a title and a page URL, and onCreate
 * inflates the layout, attaches a WebViewFragment carrying that URL and an is_remote flag, then
 * shows the title. The on-screen back button and the hardware back key first step back through the
 * web view's history, and they close the screen only when no history is left.
 */
package com.melvevan.main.fragment.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.base.WebViewFragment;

public abstract class BaseServiceActivity extends BaseFragmentActivity {
	private static final String TAG = BaseServiceActivity.class.getSimpleName();
	private WebViewFragment fragment;
    private TextView tvTitle;

	public WebViewFragment getFragment() {
		return fragment;
	}

	public boolean isRemote() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_bianming);
        tvTitle = (TextView) findViewById(R.id.title);
		attachFragment();
		// This runs after attachFragment and after tvTitle is looked up, so overrides can use both
		// the fragment and the title view.
		initUI(fragment);
	}

	private void attachFragment() {
		fragment = new WebViewFragment();
		Bundle b = new Bundle();
		b.putString("URL", getUrl());
		Log.i(TAG, "URL:" + getUrl());
		b.putBoolean("is_remote", isRemote());
		fragment.setArguments(b);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.bianming, fragment);
		ft.commit();
	}
	
	protected void initUI(WebViewFragment fragment){
        this.tvTitle.setText(getServiceTitle());
	}



	public abstract String getServiceTitle();
	
	public abstract String getUrl();

	@Override
	public void back(View view) {

		WebView webView = fragment.getWebView();
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean custom = false;
		WebView webView = fragment.getWebView();
		// Only the back key with web history is consumed; any other key, or back with no history
		// left, goes to the default handling.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			custom = true;
			webView.goBack();
		}

		return custom ? custom : super.onKeyDown(keyCode, event);
	}

	
	public void close(View v){
		finish();
	}

}
