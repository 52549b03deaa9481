/*
 * ID card lookup service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class IdentifityActivity extends BaseServiceActivity {
    public static final String ACTION = IdentifityActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "身份证";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/idcard/?tpltype=weixin";
    }


}
