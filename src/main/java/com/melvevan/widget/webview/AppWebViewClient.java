/*
 * Shows an optional loading dialog while a page loads, hands tel: links to the dialer, loads every
 * other link in the same WebView after passing it through translate, and cancels loads that hit
 * SSL errors. The dialog is created on page start and dismissed and cleared on page finish, so the
 * next page start builds a new one.
 */
package com.melvevan.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvevan.widget.PrettyProgressDialog;

public class AppWebViewClient extends WebViewClient {

    private PrettyProgressDialog progressDialog;
    private Context context;
    private boolean isWaiting;

    /**
     * Passing false for isWaiting skips the dialog entirely; the one-argument constructor defaults
     * it to true.
     */
    public AppWebViewClient(Context context, boolean isWaiting) {
        this.context = context;
        this.isWaiting = isWaiting;
    }

    public AppWebViewClient(Context context) {
        this.context = context;
        this.isWaiting = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(isWaiting){
            // A dialog that is still open is reused when another page starts before the first
            // finishes, so dialogs don't stack.
            if(progressDialog == null)
                progressDialog = PrettyProgressDialog.createDialog(context);
            progressDialog.setMessage("数据正在加载，请稍候");
            progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Subclasses can override this to rewrite URLs before loading; here it returns the URL
     * unchanged.
     */
    public String translate(String url){
        return url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 电话链接交给拨号程序，WebView自己打不开
        if (url.startsWith("tel:")) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            // Returning true stops the WebView from trying to load the tel: URL itself.
            return true;
        }
        // Loading here and returning true keeps navigation inside this WebView, with translate
        // applied to each non-tel link.
        view.loadUrl(translate(url));
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();//证书无效时拒绝加载
    }
}
