/*
 * Standard women's body measurements service screen; BaseServiceActivity shows this title and
 * loads the fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class MeasurementsActivity extends BaseServiceActivity {
    public static final String ACTION = MeasurementsActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "女性标准三围";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/sanwei/?tpltype=weixin";
    }


}
