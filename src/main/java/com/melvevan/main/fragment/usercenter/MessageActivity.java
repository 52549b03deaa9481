/*
 * Shows a MessageFragment under a title bar via showFragment; ACTION is the class name and serves
 * as an intent action string.
 */
package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;

import com.melvevan.base.BaseFragmentActivity;

/**
 * 我的消息
 */
public class MessageActivity extends BaseFragmentActivity {
	public static final String ACTION = MessageActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment("我的消息", new MessageFragment());
	}
}
