/*
 * Overrides the parent's title and address getters with the train-search title and a fixed remote
 * page.
 */
package com.melvevan.main.fragment.service;

public class TrainSearchActivity extends BaseServiceActivity {
	public static final String ACTION = TrainSearchActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "火车查询";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/train/?tpltype=weixin";
	}

}
