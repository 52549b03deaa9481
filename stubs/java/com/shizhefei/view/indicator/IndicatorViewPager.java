/*
 * Stand-in for the indicator library's pager binding: builds the tabs of a ScrollIndicatorView
 * from the adapter and keeps them and the ViewPager on the same page both ways.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class IndicatorViewPager {
	private final ScrollIndicatorView indicator;
	private final ViewPager viewPager;

	/** Pages come from getFragmentForPage, tabs from getViewForTab. */
	public static abstract class IndicatorFragmentPagerAdapter extends FragmentPagerAdapter {
		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		@Override
		public Fragment getItem(int position) {
			return getFragmentForPage(position);
		}
	}

	public IndicatorViewPager(final ScrollIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		// Only the settled page is followed, so the tabs and bar jump to the new tab, where the
		// library's binding also follows the scroll offset so the bar slides between tabs.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.select(position);
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		LinearLayout tabs = indicator.tabs;
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			View tab = adapter.getViewForTab(i, null, tabs);
			tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
			tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		indicator.select(viewPager.getCurrentItem());
	}
}
