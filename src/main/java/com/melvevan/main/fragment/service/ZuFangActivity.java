/*
 * Overrides the parent's getters with the rental-search title and a page bundled in the app's
 * assets, and returns false from isRemote.
 */
package com.melvevan.main.fragment.service;

public class ZuFangActivity extends BaseServiceActivity {
	public static final String ACTION = ZuFangActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "租房查询";
	}

	@Override
	public String getUrl() {
		return "file:///android_asset/zufang.html";
	}

	@Override
	public boolean isRemote() {
		return false;
	}
}
