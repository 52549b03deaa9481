/*
 * Food calorie lookup service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class FoodReActivity extends BaseServiceActivity {
    public static final String ACTION = FoodReActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "食物热量";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/food/?tpltype=weixin";
    }


}
