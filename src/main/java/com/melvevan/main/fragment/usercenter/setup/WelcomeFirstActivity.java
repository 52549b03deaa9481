/*
 * Shows a swipeable welcome pager built from PAGES: the adapter inflates one page per entry on
 * demand, adds it to the pager and removes it again when the pager discards it. Only the last page
 * shows the start button, and start closes the screen.
 */
package com.melvevan.main.fragment.usercenter.setup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;

/**
 * 首次运行的欢迎页：左右滑动的几页介绍，最后一页点“开始使用”关闭。
 */
public class WelcomeFirstActivity extends Activity {
	/**
	 * The class's full name, kept as an intent action.
	 */
	public static final String ACTION = WelcomeFirstActivity.class.getName();

	private static final String[] PAGES = { "新闻资讯\n本地新闻 一手掌握", "爆料互动\n身边新鲜事 随手分享",
			"便民服务\n查询缴费 生活无忧" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_first);
		ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, so identity matches it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(R.layout.welcome_page, container, false);
				((TextView) page.findViewById(R.id.welcome_text)).setText(PAGES[position]);
				// 只有最后一页有“开始使用”
				page.findViewById(R.id.welcome_start).setVisibility(
						position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
				// The adapter must add the page itself; destroyItem removes this same view.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * 开始使用
	 */
	public void start(View view) {
		// Closes the screen without setting a result.
		finish();
	}
}
