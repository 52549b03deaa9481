/*
 * Today's fuel price service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class GasolineActivity extends BaseServiceActivity {
    public static final String ACTION = GasolineActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "今日油价";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/oil/?tpltype=weixin";
    }
}
