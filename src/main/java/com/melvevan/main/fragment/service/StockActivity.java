/*
 * Overrides the parent's title and address getters with the stock-lookup title and a fixed remote
 * page.
 */
package com.melvevan.main.fragment.service;

public class StockActivity extends BaseServiceActivity {
	public static final String ACTION = StockActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "股票查询";
	}

	@Override
	public String getUrl() {
		return "http://finance.sina.cn/stock?vt=4&pos=17";
	}

}
