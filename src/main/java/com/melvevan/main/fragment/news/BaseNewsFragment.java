/*
 * Supplies RefreshLoadFragment with the URL, parsing, adapter and click handling for one news
 * channel, plus an auto-scrolling banner header. setChannelId must be called before the list
 * loads, since getUrl formats that field into the request. createBanner builds a ViewPager of
 * NewsBannerFragment pages from the bannelData array and starts a Timer that posts the next page
 * index through the handler to the pager. onPageSelected updates title, dots and icon and writes
 * the shown position back into nextPage; onDestroy cancels the timer.
 */
package com.melvevan.main.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.NewsAdapter;
import com.melvevan.adapter.RichAdapter;
import com.melvevan.base.RefreshLoadFragment;
import com.melvevan.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻基类,实现RefreshLoadFragment,注意一下setChannelId的使用
 * 
 */
public class BaseNewsFragment extends RefreshLoadFragment {

	private static final String TAG = BaseNewsFragment.class.getSimpleName();

	private Integer channelId;

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	@Override
	public String getUrl(int curpage, int pagesize) {
		String url = MessageFormat
		        .format("http://api.newsportal.example/GetActivesBannerListByChannelId.ashx?channelId={0,number,#}&page={1,number,#}&num={2,number,#}",
		                channelId, curpage, pagesize);
		return url;
	}

	@Override
	public void obtainOldArray(JSONObject d) {
		// Copies the results array into a new JSONArray before handing it to setOldArray.
		setOldArray(new JSONArray(d.getJSONObject("data")
		        .getJSONArray("results")));
	}

	@Override
	public JSONArray obtainNewArray(JSONObject d) {
		// A null response yields an empty array instead of failing.
		return d == null ? new JSONArray() : d.getJSONObject("data")
		        .getJSONArray("results");
	}

	@Override
	public void setAdapter(ListView lv, Context c, JSONArray a, BitmapUtils bu) {
		lv.setAdapter(new NewsAdapter(c, a, bu));
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {

		Intent textIntent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");
		Intent pictureIntent = new Intent("com.melvevan.main.fragment.PictureBrowserActivity");
		// The cast to RichAdapter serves the title lookup in the picture branch; getItem returns
		// the row's NewsType rather than its data.
		RichAdapter newsAdapter = (RichAdapter) adapter;

		NewsType type = (NewsType) adapter.getItem(position);

		if (type == NewsType.TEXT) {
			Log.i(TAG, adapter.toString());

			// This is an exact class check, so subclasses of NewsAdapter skip the view-count bump.
			if (adapter.getClass() == NewsAdapter.class) {
				NewsAdapter a = (NewsAdapter) adapter;
				a.looksIncrement(position);
			}

			textIntent.putExtra("newsId", id);
			startActivity(textIntent);
		} else if (type == NewsType.PICTURE) {


			// Picture news gets both a detail URL and a share link built from the same id, plus
			// the row title.
			String url = MessageFormat
			        .format("http://api.newsportal.example/GetPicNewsDetail.ashx?id={0,number,#}",
			                id);
			pictureIntent.putExtra("URL", url);
			pictureIntent.putExtra("newsId", id);

			String shareLink = MessageFormat.format("http://share.newsportal.example/shareData/picNews/actives.html?id={0,number,#}",
					id);
			pictureIntent.putExtra("shareLink", shareLink);
			pictureIntent.putExtra("title", newsAdapter.getTitle(position));

			startActivity(pictureIntent);
		}
	}

	@Override
	public void onHeaderViewItemClick(int position, long id) { //用不着
	}

	@Override
	public String getIdLabel() {
		// This is the same key createBanner reads for each banner's newsId.
		return "objectId";
	}

	/*
	 * 专题--健康之家
	 */
	private static Map<String, Integer> bannerType = new HashMap<String, Integer>();

	static {
		// Maps banner imgType labels to icons; two topic labels share one icon.
		bannerType.put("新闻", R.drawable.banner_icon_news);
		bannerType.put("公告", R.drawable.banner_icon_notice);
		bannerType.put("爆料", R.drawable.banner_icon_tipoff);
		bannerType.put("活动", R.drawable.banner_icon_active);
		bannerType.put("推广", R.drawable.banner_icon_tuiguang);
		bannerType.put("专题", R.drawable.banner_icon_topic);
		bannerType.put("健康之家", R.drawable.banner_icon_topic);
	}

	private int getBannerType(String imgType) {
		// Unknown labels fall back to the news icon, so an imgType not among these keys shows
		// banner_icon_news.
		return bannerType.containsKey(imgType) ? bannerType.get(imgType)
				: bannerType.get("新闻");
	}

	/*
	 * 头部滚动事件
	 */
	/** 头部滚动viewpager */
	private ViewPager viewPager;
	/**
	 * Index the timer sends next; both the timer thread and onPageSelected write it.
	 */
	private int nextPage = 0;
	/** 头部自动滚动的定时器，新建头部或销毁时取消 */
	private Timer timer;
	/**
	 * The Handler is created with the fragment, so setCurrentItem runs on that thread's looper
	 * rather than on the Timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.arg1, true);
		}
	};

	@Override
	public View createBanner(JSONObject jsonObject) {
		// Returns null when the fragment is detached, since inflating needs getActivity().
		if (!isAdded()) {
			return null;
		}

		View banner = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment_banner, null);
		final TextView text = (TextView) banner.findViewById(R.id.text);
		final TextView dot = (TextView) banner.findViewById(R.id.banner_dots);
		final ImageView bannerIcon = (ImageView) banner
				.findViewById(R.id.banner_icon);

		final JSONArray banners = jsonObject.getJSONObject("bannelData")
				.getJSONArray("results");
		final int n = banners.size();

		if (n == 0)
			return null; // 如果没有数据,将头部滚动条取消

		if (n == 1) {
			dot.setVisibility(View.GONE);
		} else {
			dot.setVisibility(View.VISIBLE);
		}

		JSONObject obj = banners.getJSONObject(0);
		text.setText(obj.getString("title"));
		dot.setText(Tools.generatorDots(n, 0));
		bannerIcon.setImageResource(getBannerType(obj.getString("imgType")));
		NewsBannerFragment[] fragments = new NewsBannerFragment[n];
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = new NewsBannerFragment();
			Bundle bundel = new Bundle();
			obj = banners.getJSONObject(i);
			bundel.putString("imageUrl", obj.getString("bannerImg"));
			// These argument keys are the ones NewsBannerFragment reads in onCreateView.
			bundel.putLong("newsId", obj.getLongValue("objectId"));
			fragments[i].setArguments(bundel);
		}

		viewPager = (ViewPager) banner.findViewById(R.id.banner_viewpager);
		viewPager.setAdapter(new NewsBannerAdapter(getChildFragmentManager(),
				fragments));

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				JSONObject obj = banners.getJSONObject(position);
				text.setText(obj.getString("title"));
				dot.setText(Tools.generatorDots(n, position));
				bannerIcon.setImageResource(getBannerType(obj
						.getString("imgType")));

				nextPage = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Cancels any timer from an earlier banner so that rebuilding the header does not leave
		// two timers driving the pager.
		if (timer != null) {
			timer.cancel();
		}
		// A single banner gets no timer; with several banners it fires first after 1000 ms, then
		// every 3000 ms.
		if (n > 1) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// Posts the current index and advances it: with n = 3 the ticks send 0, 1 and
					// 2, then nextPage reaches 3 and wraps to 0.
					msg.arg1 = nextPage++;

					// Skips the page change while the activity is gone or finishing, but nextPage still
					// advances.
					if (getActivity() != null
							&& !getActivity().isFinishing()) {
						handler.sendMessage(msg);
					}

					// Wraps nextPage so arg1 stays within 0 to n-1.
					if (nextPage >= n)
						nextPage = 0;
				}
			}, 1000, 3000);
		}
		return banner;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so its task no longer posts to the handler after the fragment is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
}
