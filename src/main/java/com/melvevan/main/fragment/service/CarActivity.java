/*
 * Car buying guide service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL, with its query parameters, returned here.
 */
package com.melvevan.main.fragment.service;

public class CarActivity  extends BaseServiceActivity{
    public static final String ACTION = CarActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "购车指南";
    }

    @Override
    public String getUrl() {
        return "http://auto.news18a.com/init.php?m=price&c=index&a=index&from=YOUR_PARTNER_ID";
    }
}
