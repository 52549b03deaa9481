/*
 * Due date calculation service screen for pregnancy; BaseServiceActivity shows this title and
 * loads the fixed page URL returned here.
 */
package com.melvevan.main.fragment.service;

public class ChildrenActivity extends BaseServiceActivity {
    public static final String ACTION = ChildrenActivity.class.getName();



    @Override
    public String getServiceTitle() {
        return "测预产期";
    }

    @Override
    public String getUrl() {
        return "http://m.46644.com/pregnant/calculate.php?tpltype=weixin";
    }


}
