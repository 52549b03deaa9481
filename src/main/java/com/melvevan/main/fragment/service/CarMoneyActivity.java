/*
 * Car loan calculator service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class CarMoneyActivity extends BaseServiceActivity {
    public static final String ACTION = CarMoneyActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "车贷计算";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/loan/car.php?tpltype=weixin";
    }


}
