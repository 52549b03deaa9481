/*
 * Area code lookup service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class AreaCodeActivity extends BaseServiceActivity {
    public static final String ACTION = AreaCodeActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "区号";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/areacode/?tpltype=weixin";
    }

}
