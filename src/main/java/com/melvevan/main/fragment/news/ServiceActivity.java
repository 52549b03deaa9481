/*
 * Generic service screen whose title and URL come from the launching intent's "title" and "url"
 * extras.
 */
package com.melvevan.main.fragment.news;

import android.content.Intent;
import android.os.Bundle;

import com.melvevan.main.fragment.service.BaseServiceActivity;

public class ServiceActivity extends BaseServiceActivity {

    public static final String ACTION = ServiceActivity.class.getName();

    private String title;
    private String url;

    public ServiceActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before super.onCreate, because the base onCreate calls getUrl
        // and getServiceTitle; if they were read afterwards, a null URL would be loaded.
        Intent i = getIntent();
        title = i.getStringExtra("title");
        url = i.getStringExtra("url");
        super.onCreate(savedInstanceState);
    }


    @Override
    public String getServiceTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

}
