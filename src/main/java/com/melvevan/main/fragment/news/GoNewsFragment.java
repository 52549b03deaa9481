/*
 * Loads a fixed mobile site in a WebView and rewrites links that start with a custom prefix into
 * web URLs. GoShopWebViewClient.translate does the rewriting and builds its template map on first
 * use.
 */
package com.melvevan.main.fragment.news;

import android.content.Context;

import com.melvevan.base.WebViewFragment;
import com.melvevan.widget.webview.AppWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class GoNewsFragment extends WebViewFragment {

    private Map<String, String> urlsMap;

    @Override
    public String getUrl() {
        return "http://m.smzdm.com/";
    }

    private void createUrlsMap() {
        if (urlsMap == null) {
            urlsMap = new HashMap<String, String>();
            urlsMap.put("news", "http://m.%s.smzdm.com/p/%s");
            urlsMap.put("youhui", "http://m.%ssmzdm.com/p/%s?from=index");
            urlsMap.put("haitao", "http://m.%s.smzdm.com/p/%s?from=index");
        }
    }

    @Override
    protected AppWebViewClient getWebViewClient() {
        return new GoShopWebViewClient(getActivity());
    }

    class GoShopWebViewClient extends AppWebViewClient {

        public GoShopWebViewClient(Context context) {
            super(context, false);
        }

        @Override
        public String translate(String url) {
            if (url.startsWith("smzdm")) {
                createUrlsMap();
                String arrs[] = url.split("/");
                url = String.format(urlsMap.get(arrs[2]), arrs[2].equals("youhui") ? "" : arrs[2], arrs[3]);
            }
            return url;
        }
    }
}
