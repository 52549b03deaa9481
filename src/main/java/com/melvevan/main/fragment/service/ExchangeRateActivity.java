/*
 * Exchange rate lookup service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class ExchangeRateActivity extends BaseServiceActivity {
    public static final String ACTION = ExchangeRateActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "汇率查询";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/exchange/?tpltype=weixin";
    }


}
