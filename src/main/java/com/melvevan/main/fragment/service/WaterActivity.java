/*
 * Supplies the water-bill title and an address carrying the user id and business name "water" to
 * the parent web activity.
 */
package com.melvevan.main.fragment.service;

import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

public class WaterActivity extends QmfServiceActivity {
	public static final String ACTION = WaterActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "缴水费";
	}

	@Override
	public String getUrl() {
		Integer uid = User.getUserId(this);
		// The "#" pattern prints the id without grouping; with no user id, -1 is sent.
		return MessageFormat.format("http://api.citynews.example/getServicesUrl.ashx?userID={0,number,#}&bizName={1}&os=android",
				uid == null ? -1 : uid, "water");
	}
}
