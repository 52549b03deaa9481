/*
 * Online naming service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class OnlineNameActivity extends BaseServiceActivity {
    public static final String ACTION = OnlineNameActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "在线起名";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/qiming/?tpltype=weixin";
    }


}
