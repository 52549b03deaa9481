/*
 * Boy-or-girl prediction service screen; BaseServiceActivity shows this title and loads the fixed
 * page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class BoyGirlActivity extends BaseServiceActivity {
    public static final String ACTION = BoyGirlActivity.class.getName();


    @Override
    public String getServiceTitle() {
        return "生男生女";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/snsn/?tpltype=weixin";
    }


}
