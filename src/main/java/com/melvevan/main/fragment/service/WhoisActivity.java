/*
 * Overrides the parent's title and address getters with the whois-lookup title and a fixed remote
 * page.
 */
package com.melvevan.main.fragment.service;

public class WhoisActivity extends BaseServiceActivity {
	public static final String ACTION = WhoisActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "whois查询";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/whois/?tpltype=weixin";
	}

}
