/*
 * Find-movers service screen; BaseServiceActivity shows this title and loads the fixed page URL,
 * with its query parameters, returned here.
 */
package com.melvevan.main.fragment.service;

public class MoveHouseActivity extends BaseServiceActivity{
    public static final String ACTION = MoveHouseActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "找搬家";
    }

    @Override
    public String getUrl() {
        return "http://m.58.com/zhuzhou/banjia/?-15=20&PGTID=14407279581710.7690746791195124&ClickID=1";
    }

}
