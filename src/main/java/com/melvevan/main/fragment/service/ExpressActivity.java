/*
 * Parcel tracking service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class ExpressActivity extends BaseServiceActivity {
    public static final String ACTION = ExpressActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "快递查询";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/express/?tpltype=weixin";
    }


}
