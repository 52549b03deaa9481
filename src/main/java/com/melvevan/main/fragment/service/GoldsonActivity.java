/*
 * Gold price service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class GoldsonActivity extends BaseServiceActivity {
    public static final String ACTION = GoldsonActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "黄金价格";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/gold/?tpltype=weixin";
    }


}
