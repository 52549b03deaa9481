/*
 * Credit card repayment screen whose URL carries the signed-in user's id, and falls back to -1
 * when User.getUserId returns null.
 */
package com.melvevan.main.fragment.service;

import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

public class CreditCardActivity extends QmfServiceActivity {
    public static final String ACTION = CreditCardActivity.class.getName();

    @Override
    public String getServiceTitle() {
        return "信用卡还款";
    }

    @Override
    public String getUrl() {
        Integer uid = User.getUserId(this);
        // With uid 12345 this gives userID=12345&bizName=creditCard, because the # pattern prints
        // no grouping separators.
        return MessageFormat.format("http://api.citynews.example/getServicesUrl.ashx?userID={0,number,#}&bizName={1}&os=android",uid == null?-1:uid,"creditCard");
    }

}
