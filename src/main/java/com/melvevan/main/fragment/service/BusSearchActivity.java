/*
 * Bus route search service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class BusSearchActivity extends BaseServiceActivity {
    public static final String ACTION = BusSearchActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "公交查询";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/transit/?tpltype=weixin";
    }


}
