/*
 * Company naming service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class CompanyNameActivity extends BaseServiceActivity {
    public static final String ACTION = CompanyNameActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "公司起名";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/qimingcom/?tpltype=weixin";
    }


}
