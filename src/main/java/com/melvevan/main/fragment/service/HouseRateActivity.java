/*
 * Property tax calculator service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class HouseRateActivity extends BaseServiceActivity {
    public static final String ACTION = HouseRateActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "房税计算";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/loan/housetax.php?tpltype=weixin";
    }


}
