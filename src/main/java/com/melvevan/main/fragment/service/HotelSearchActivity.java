/*
 * Hotel search service screen; BaseServiceActivity shows this title and loads the fixed page URL
 * returned here.
 */
package com.melvevan.main.fragment.service;

public class HotelSearchActivity extends BaseServiceActivity {
    public static final String ACTION = HotelSearchActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "酒店查询";
    }

    @Override
    public String getUrl() {
        return "http://m.zhuna.cn/?agent_id=YOUR_AGENT_ID";
    }


}
