/*
 * Pages through a fixed array of NewsBannerFragment instances: the count is the array length, and
 * position i always returns the instance at index i.
 */
package com.melvevan.main.fragment.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 头部新闻滚动条的适配器
 */
public class NewsBannerAdapter extends FragmentPagerAdapter {

	private NewsBannerFragment[] fragments;

	public NewsBannerAdapter(FragmentManager fm, NewsBannerFragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
