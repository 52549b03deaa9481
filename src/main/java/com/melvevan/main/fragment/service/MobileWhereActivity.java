/*
 * Mobile number origin lookup service screen; BaseServiceActivity shows this title and loads the
 * fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class MobileWhereActivity extends BaseServiceActivity {
    public static final String ACTION = MobileWhereActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "手机归属地";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/shouji/?tpltype=weixin";
    }


}
