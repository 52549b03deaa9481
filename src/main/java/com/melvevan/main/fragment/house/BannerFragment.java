/*
 * Builds one banner page: an ImageView that loads the "url" argument and opens another screen on
 * tap, but only when the "clickable" argument is true. When channelId equals "118", the tap first
 * goes through User.goToLoginActivity. Only when that returns true does it open PraiseLiActivity
 * with a title and a URL that carries the user id. Any other channel opens the news details
 * action, passing objectId parsed as a long "newsId".
 */
package com.melvevan.main.fragment.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.main.fragment.news.PraiseLiActivity;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

/**
 *	Banner
 */
public class BannerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ImageView imgBanner = (ImageView) inflater.inflate(
				R.layout.news_fragment_banner_image, null);

		Bundle arguments = getArguments();
		String imageUrl = arguments.getString("url");
		final String objectId = arguments.getString("objectId");
		final boolean clickable = arguments.getBoolean("clickable");
		final String channelId = arguments.getString("channelId");
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

		bitmapUtils.display(imgBanner, imageUrl);

		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (clickable) {
					if ("118".equals(channelId)) {
						if (User.goToLoginActivity(getActivity())) {
							Intent intent = new Intent(PraiseLiActivity.ACTION);
							Bundle bundle = new Bundle();
							bundle.putString("title", "抽奖");
							// The "{0,number,#}" pattern prints the id without grouping
							// separators, so 12345 stays 12345 rather than 12,345.
							bundle.putString("url", MessageFormat.format(
									"http://ca.citynews.example/OA1_Android.aspx?openid={0,number,#}",
									User.getUserId(getActivity())));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {

						Intent intent = new Intent(
								"com.melvevan.main.fragment.news.NewsDetailsActivity");

						intent.putExtra("newsId", Long.parseLong(objectId));
						startActivity(intent);

					}
				}
			}
		});

		return imgBanner;
	}
}
