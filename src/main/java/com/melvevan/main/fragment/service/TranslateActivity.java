/*
 * Overrides the parent's title and address getters with the translation title and a fixed remote
 * page.
 */
package com.melvevan.main.fragment.service;

public class TranslateActivity extends BaseServiceActivity {
	public static final String ACTION = TranslateActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "在线翻译";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/translate/?tpltype=weixin";
	}

}
