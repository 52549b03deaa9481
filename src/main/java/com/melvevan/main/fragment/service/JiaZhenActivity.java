/*
 * Housekeeping services screen that loads a page bundled in the app's assets instead of a web
 * address, and passes false as isRemote.
 */
package com.melvevan.main.fragment.service;

public class JiaZhenActivity extends BaseServiceActivity {
    public static final String ACTION = JiaZhenActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "家政服务";
    }

    @Override
    public String getUrl() {
        return "file:///android_asset/jiazhen.html";
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
