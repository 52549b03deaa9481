/*
 * Overrides the parent's title and address getters with the safe-period title and a fixed remote
 * page.
 */
package com.melvevan.main.fragment.service;

public class SafeActivity extends BaseServiceActivity {
	public static final String ACTION = SafeActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "测安全期";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/pregnant/?tpltype=weixin";
	}

}
