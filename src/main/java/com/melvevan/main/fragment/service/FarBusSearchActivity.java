/*
 * Long-distance coach search service screen; BaseServiceActivity shows this title and loads the
 * fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class FarBusSearchActivity extends BaseServiceActivity {
    public static final String ACTION = FarBusSearchActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "长途汽车";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/bus/?tpltype=weixin";
    }


}
