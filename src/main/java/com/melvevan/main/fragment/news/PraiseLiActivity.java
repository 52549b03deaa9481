/*
 * Extends ServiceActivity, so the title and URL still come from the launching intent, and adds a
 * JavaScript bridge named "Android" that lets the loaded page start a share. The ShareSDK is
 * stopped in onDestroy before the parent teardown runs.
 */
package com.melvevan.main.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.melvevan.base.WebViewFragment;
import com.melvevan.utils.RichNewsUtils;

public class PraiseLiActivity extends ServiceActivity {
    public static final String ACTION = PraiseLiActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI(WebViewFragment fragment) {
        super.initUI(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WebView webSharePara = getFragment().getWebView();
        // This runs on every onStart, so each return to the screen registers a new ShareInterface
        // under the same name.
        webSharePara.addJavascriptInterface(new ShareInterface(), "Android");
    }


    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    class ShareInterface {
        @JavascriptInterface
        public void SSShare() {
            Handler handler = new Handler();
            // The share is posted to a Handler instead of running inside the JavaScript callback,
            // and it uses a fixed page, title, text and image, with false as the last argument.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String url = "http://www.citynews.example/portal/citynews.html";
                    String title = "抽奖";
                    String content = "幸运大抽奖";
                    String imageUrl = "http://www.citynews.example/images/main/logo.png";
                    RichNewsUtils.shareTo(PraiseLiActivity.this, url, title, content, imageUrl, false);
                }
            });
        }

    }
}
