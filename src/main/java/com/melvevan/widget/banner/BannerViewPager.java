/*
 * Builds a self-advancing image banner from a JSON array. The constructor inflates the layout,
 * then fillData reads an image URL, title, object id and channel id from each entry, using the
 * keys returned by the overridable label getters. A FragmentPagerAdapter serves one BannerFragment
 * per entry, and a page listener keeps the title and the dot indicator in step with the selected
 * page. A Timer started when the view is attached posts a message every 3 seconds to a Handler,
 * which moves the pager. Detaching the view cancels the Timer.
 */
package com.melvevan.widget.banner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.fragment.house.BannerFragment;
import com.melvevan.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class BannerViewPager {

	private Context context;

	private FragmentManager fragmentManager;

	private ViewPager vpImages;
	private FrameLayout flContainer;
	private TextView tvDots;
	private TextView tvTitle;
	private LinearLayout llTitlebar;

	private JSONArray array;

	/**
	 * Index of the next page the auto-scroll will show. It survives detach and re-attach, so
	 * scrolling resumes where it stopped.
	 */
	private int idx = 0;

	/**
	 * Replaced by loop on each attach; the detach listener cancels the current instance.
	 */
	private Timer timer;

	/**
	 * Order matters here: loadUI must create the views before fillData shows, hides or configures
	 * them.
	 */
	public BannerViewPager(Context context, FragmentManager fragmentManager,
			JSONArray array) {
		super();
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.array = array;
		loadUI();
		fillData(getArray());
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the title bar's space in the layout.
	 */
	public void setShowTitle(boolean show){
		if(show){
			llTitlebar.setVisibility(View.VISIBLE);
		}else {
			llTitlebar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 首部 Banner 数据
	 */
	private JSONArray getArray() {
		return array;
	}

	public View getView() {
		return flContainer;
	}

	/**
	 * 设置ViewPager高度
	 * @param height
	 */
	public void setHeight(int height){
		// Replaces the pager's layout params entirely, so the width is reset to MATCH_PARENT
		// whatever it was before.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		vpImages.setLayoutParams(lp);
	}
	/**
	 * Inflated without a parent; getView hands the container to the caller, who attaches it.
	 */
	private void loadUI() {
		flContainer = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.widget_banner, null);
		vpImages = (ViewPager) flContainer.findViewById(R.id.vp_banner);
		tvDots = (TextView) flContainer.findViewById(R.id.dots);
		tvTitle = (TextView) flContainer.findViewById(R.id.tv_title);
		llTitlebar = (LinearLayout) flContainer.findViewById(R.id.ll_title_bar);
	}

	protected void fillData(JSONArray results) {
		// A null array and an empty array both hide the whole banner with GONE.
		if (results != null) {
			int size = results.size();
			String[] imageUrls = new String[size];
			String[] titles = new String[size];
			String[] objectIds = new String[size];
			String[] channelIds = new String[size];
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = results.getJSONObject(i);
				// The lookup keys come from the protected getters, so a subclass can read fields
				// with other names.
				imageUrls[i] = jsonObject.getString(getImgLabel());
				titles[i] = jsonObject.getString(getTitleLabel());
				objectIds[i] = jsonObject.getString(getObjectLabel());
				channelIds[i] = jsonObject.getString(getChannelLabel());
			}
			if (size > 0) {
				flContainer.setVisibility(View.VISIBLE);
				vpImages.setAdapter(new BannerFragmentAdapter(fragmentManager,
						imageUrls, objectIds,channelIds));
				// The dot text starts with page 0 selected, matching the adapter's first page.
				tvDots.setText(Tools.generatorDots(size, 0));
				tvTitle.setText(titles[0]);
				vpImages.setOnPageChangeListener(new OnBannerPageListener(size,
						titles));
				// The timer runs while the banner is in a window: leaving the screen stops it,
				// coming back starts it again.
				flContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						loop(size);
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						timer.cancel();
					}
				});
			} else {
				flContainer.setVisibility(View.GONE);
			}
		} else {
			flContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The first tick fires 3000 ms after attach and then every 3000 ms, on the Timer's own
	 * background thread.
	 */
	private void loop(int size) {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// A single page has nothing to rotate to, so the timer keeps running but sends no
				// messages.
				if (size > 1) {
					// The pager is changed through the Handler rather than directly, because
					// TimerTask.run executes on the Timer thread, not the UI thread.
					Message msg = handler.obtainMessage();
					msg.arg1 = size;
					handler.sendMessage(msg);
				}
			}
		}, 3000, 3000);

	}

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that constructs
	 * this object. msg.arg1 carries the page count.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example with size 3: successive ticks show pages 0, 1 and 2. idx then reaches 3 and
			// wraps to 0, so the fourth tick shows page 0 again.
			vpImages.setCurrentItem(idx++, true);
			if (idx >= msg.arg1) {
				idx = 0;
			}
		}
	};

	private class BannerFragmentAdapter extends FragmentPagerAdapter {

		private String[] imageUrls;
		private String[] objectIds;
		private String[] channelIds;

		public BannerFragmentAdapter(FragmentManager fm, String[] imageUrls,
				String[] objectIds,String[] channelIds) {
			super(fm);
			this.imageUrls = imageUrls;
			this.objectIds = objectIds;
			this.channelIds = channelIds;
		}

		@Override
		public Fragment getItem(int position) {
			// Each position gets a new fragment with its own argument bundle; the clickable flag
			// is the same for every page.
			BannerFragment fragment = new BannerFragment();
			Bundle bundle = new Bundle();
			bundle.putString("url", imageUrls[position]);
			bundle.putString("objectId", objectIds[position]);
			bundle.putBoolean("clickable",isClickable());
			bundle.putString("channelId", channelIds[position]);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.length;
		}
	}

	private class OnBannerPageListener implements ViewPager.OnPageChangeListener {

		private int count;
		private String[] titles;

		public OnBannerPageListener(int count, String[] titles) {
			super();
			this.count = count;
			this.titles = titles;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// A null title at the selected index becomes empty text.
			if (titles != null && titles.length > 0) {
				tvTitle.setText(titles[index] == null ? "" : titles[index]);
			} else {
				tvTitle.setText("");
			}
			tvDots.setText(Tools.generatorDots(count, index));
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	// ===========================================================================
	// 对应 Json 标签
	// ===========================================================================

	protected String getImgLabel() {
		// These are the default JSON keys. Subclasses can override these getters to read other
		// field names, and override isClickable to change the flag passed to every page.
		return "img";
	}

	protected String getTitleLabel() {
		return "title";
	}

	protected String getObjectLabel() {
		return "objectId";
	}
	protected String getChannelLabel(){
		return "channelId";
	}
	protected boolean isClickable(){
		return false;
	}

	public interface OnLoadArrayListener {
		void onLoadArray(JSONArray array);
	}
}
