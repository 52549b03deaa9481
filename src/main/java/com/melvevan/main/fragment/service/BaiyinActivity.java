/*
 * Silver price service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class BaiyinActivity extends BaseServiceActivity {
    public static final String ACTION = BaiyinActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "白银价格";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/silver/?tpltype=weixin";
    }
}
