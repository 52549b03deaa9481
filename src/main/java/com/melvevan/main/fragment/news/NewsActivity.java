/*
 * Shows a NewsFragment under the title "新闻" via showFragment; ACTION is the class name and serves
 * as an intent action string.
 */
package com.melvevan.main.fragment.news;

import android.os.Bundle;

import com.melvevan.base.BaseFragmentActivity;

/**
 * 新闻分类页：标题栏加 NewsFragment
 */
public class NewsActivity extends BaseFragmentActivity {

	public static final String ACTION = NewsActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment("新闻", new NewsFragment());
	}
}
