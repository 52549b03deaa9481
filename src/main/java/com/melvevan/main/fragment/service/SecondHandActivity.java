/*
 * Overrides the parent's title and address getters with the second-hand goods title and a fixed
 * remote listing page.
 */
package com.melvevan.main.fragment.service;

public class SecondHandActivity extends BaseServiceActivity {
	public static final String ACTION = SecondHandActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "二手物品";
	}

	@Override
	public String getUrl() {
		return "http://luna.58.com/m/zhuzhou/sale.shtml?-15=20&PGTID=14407278290160.09294228116050363&ClickID=1";
	}

}
