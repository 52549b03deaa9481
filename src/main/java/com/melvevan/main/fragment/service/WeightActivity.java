/*
 * Overrides the parent's title and address getters with the standard-weight title and a fixed
 * remote page.
 */
package com.melvevan.main.fragment.service;

public class WeightActivity extends BaseServiceActivity {
	public static final String ACTION = WeightActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "标准体重计算";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/weight/?tpltype=weixin";
	}

}
