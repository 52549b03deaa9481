/*
 * Overrides the parent's title and address getters with the unit-conversion title and a fixed
 * remote page.
 */
package com.melvevan.main.fragment.service;

public class UnitActivity extends BaseServiceActivity {
	public static final String ACTION = UnitActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "单位换算";
	}

	@Override
	public String getUrl() {
		return "http://m.46644.com/unitconvert/?tpltype=weixin";
	}

}
