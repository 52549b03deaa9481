/*
 * Device serial number lookup service screen; BaseServiceActivity shows this title and loads the
 * fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class IPhoneActivity extends BaseServiceActivity {
    public static final String ACTION = IPhoneActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "苹果序列号";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/iphone/?tpltype=weixin";
    }


}
