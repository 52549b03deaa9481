/*
 * Traffic violation lookup service screen; BaseServiceActivity shows this title and loads the
 * fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class PeccancyActivity extends BaseServiceActivity {
    public static final String ACTION = PeccancyActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "违章查询";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/illegal/";
    }
}
