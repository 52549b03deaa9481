/*
 * Movie listings service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class MovieActivity extends BaseServiceActivity {
    public static final String ACTION = MovieActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "查影讯";
    }

    @Override
    public String getUrl() {
        return "http://m.dianping.com/movie/zhuzhou";
    }


}
