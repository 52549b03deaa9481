/*
 * Lottery results service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class LotteryActivity extends BaseServiceActivity {
    public static final String ACTION = LotteryActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "彩票开奖";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/caipiao/?tpltype=weixin";
    }


}
