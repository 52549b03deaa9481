/*
 * Chinese medicine reference service screen; BaseServiceActivity shows this title and loads the
 * fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class ChinaMedicineActivity extends BaseServiceActivity {
    public static final String ACTION = ChinaMedicineActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "中药大全";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/zhongyao/?tpltype=weixin";
    }


}
