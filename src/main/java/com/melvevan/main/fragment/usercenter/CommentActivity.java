/*
 * Shows a CommentFragment under a title bar via showFragment; ACTION is the class name and serves
 * as an intent action string.
 */
package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;

import com.melvevan.base.BaseFragmentActivity;

/**
 * 我的评论
 */
public class CommentActivity extends BaseFragmentActivity {
	public static final String ACTION = CommentActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment("我的评论", new CommentFragment());
	}
}
