/*
 * Shows the registration terms page, loaded from the bundled desc.htm asset, under a fixed title.
 */
package com.melvevan.main.fragment.usercenter;

import com.melvevan.main.fragment.service.BaseServiceActivity;

/**
 * 注册服务条款
 * 
 * 
 */
public class RegisterDescActivity extends BaseServiceActivity {
	public static final String ACTION = RegisterDescActivity.class.getName();

	@Override
	public String getServiceTitle() {
		return "i株洲通行证及服务条款";
	}

	@Override
	public String getUrl() {
		return "file:///android_asset/desc.htm";
	}

}
