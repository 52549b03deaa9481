/*
 * Income tax calculator service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class IncomeTaxActivity extends BaseServiceActivity {
    public static final String ACTION = IncomeTaxActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "个税计算";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/loan/person.php?tpltype=weixin";
    }


}
