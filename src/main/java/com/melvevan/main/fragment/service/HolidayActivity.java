/*
 * Holiday schedule service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL returned here.
 */
package com.melvevan.main.fragment.service;

public class HolidayActivity extends BaseServiceActivity {
    public static final String ACTION = HolidayActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "放假安排";
    }

    @Override
    public String getUrl() {
        return "http://m.fangjia.911cha.com";
    }


}
