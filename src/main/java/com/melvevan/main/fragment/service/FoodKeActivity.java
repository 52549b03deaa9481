/*
 * Food incompatibility reference service screen; BaseServiceActivity shows this title and loads
 * the fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class FoodKeActivity extends BaseServiceActivity {
    public static final String ACTION = FoodKeActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "食物相克大全";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/foodke/?tpltype=weixin";
    }


}
