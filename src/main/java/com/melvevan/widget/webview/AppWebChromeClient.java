/*
 * Grants every page's geolocation request without asking the user.
 */
package com.melvevan.widget.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * 网页请求定位时直接允许
 */
public class AppWebChromeClient extends WebChromeClient {

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The false third argument means the grant is not remembered, so the page is asked about
		// again on its next request.
		callback.invoke(origin, true, false);
	}
}
