/*
 * Air quality index service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class AirIndexActivity extends BaseServiceActivity {
    public static final String ACTION = AirIndexActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "空气指数";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/aqi/index.php?city=209";
    }


}
