/*
 * Find-locksmith service screen; BaseServiceActivity shows this title and loads the fixed page
 * URL, with its query parameters, returned here.
 */
package com.melvevan.main.fragment.service;

public class OpenLockActivity extends BaseServiceActivity {
    public static final String ACTION = OpenLockActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "找开锁";
    }

    @Override
    public String getUrl() {
        return "http://m.58.com/zhuzhou/kaisuo/?-15=20&PGTID=14407279283680.6545407485682517&ClickID=1";
    }
}
