/*
 * Flight search service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class AirplareSearchActivity extends BaseServiceActivity {
    public static final String ACTION = AirplareSearchActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "航班查询";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/flight/?tpltype=weixin";
    }

}
