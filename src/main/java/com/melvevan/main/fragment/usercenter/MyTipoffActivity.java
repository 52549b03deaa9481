/*
 * Shows the MyTipoffFragment from the tipoff package under a title bar via showFragment; ACTION is
 * the class name and serves as an intent action string.
 */
package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;

import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.main.fragment.tipoff.MyTipoffFragment;

/**
 * 我的爆料
 */
public class MyTipoffActivity extends BaseFragmentActivity {
	public static final String ACTION = MyTipoffActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment("我的爆料", new MyTipoffFragment());
	}
}
