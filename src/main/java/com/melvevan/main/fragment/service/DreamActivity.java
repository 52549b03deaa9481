/*
 * Dream interpretation service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned below.
 */
package com.melvevan.main.fragment.service;

public class DreamActivity extends BaseServiceActivity {
    public static final String ACTION = DreamActivity.class.getName();

    /**
     * url:http://m.dream.911cha.com
     */
    @Override
    public String getServiceTitle() {
        return "周公解梦";
    }

    @Override
    public String getUrl() {
        return "http://m.dream.911cha.com";
    }


}
