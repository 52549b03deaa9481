/*
 * Supplies the phone-recharge title and an address carrying the user id and business name
 * "phoneRecharge" to the parent web activity.
 */
package com.melvevan.main.fragment.service;

import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

public class PhoneRechargeActivity extends QmfServiceActivity {
	public static final String ACTION = PhoneRechargeActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "手机充值";
	}

	@Override
	public String getUrl() {
		Integer uid = User.getUserId(this);
		// The "#" pattern prints the id without grouping (12345, not 12,345); with no user id, -1
		// is sent.
		return MessageFormat.format("http://api.citynews.example/getServicesUrl.ashx?userID={0,number,#}&bizName={1}&os=android",
				uid == null ? -1 : uid, "phoneRecharge");
	}
}
