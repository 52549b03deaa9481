/*
 * Shows one banner image in the header pager and opens the article when it is tapped. onCreateView
 * reads imageUrl and newsId from the arguments that BaseNewsFragment.createBanner sets, and loads
 * the image through xUtils BitmapUtils. A click starts the news detail screen by intent action
 * with that id.
 */
package com.melvevan.main.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.BaseFragment;

/**
 * 头部新闻
 * 
 */
public class NewsBannerFragment extends BaseFragment {
	private String imageUrl;
	private long newsId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		Bundle bundle = getArguments();
		imageUrl = bundle.getString("imageUrl");
		Log.i("NewsBannerFragment", imageUrl);
		// Kept in a field so the click listener below can read it.
		newsId = bundle.getLong("newsId");

		ImageView image = (ImageView) inflater.inflate(
				R.layout.news_fragment_banner_image, null);
		Log.i("NewsBannerFragment", image + "");

		bitmapUtils.display(image, imageUrl);
		image.invalidate();

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");
				intent.putExtra("newsId", newsId);
				startActivity(intent);
			}
		});

		return image;
	}
}
