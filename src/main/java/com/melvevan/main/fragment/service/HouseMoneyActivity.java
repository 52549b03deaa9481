/*
 * Mortgage calculator service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class HouseMoneyActivity extends BaseServiceActivity {
    public static final String ACTION = HouseMoneyActivity.class.getName();

    @Override
    public String getServiceTitle() {


        return "房贷计算";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/loan/?tpltype=weixin";
    }


}
