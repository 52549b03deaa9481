/*
 * Folk remedy reference service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class FolkPrescriptionActivity extends BaseServiceActivity {
    public static final String ACTION = FolkPrescriptionActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "偏方大全";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/pianfang/?tpltype=weixin";
    }


}
