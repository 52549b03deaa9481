/*
 * Shows a HealthFragment under a title bar via showFragment; ACTION is the class name and serves
 * as an intent action string.
 */
package com.melvevan.main.fragment.house;

import android.os.Bundle;

import com.melvevan.base.BaseFragmentActivity;

/**
 *	小区健康
 */
public class HealthActivity extends BaseFragmentActivity {

	public final static String ACTION = HealthActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment("小区健康", new HealthFragment());
	}
}
