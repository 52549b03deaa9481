/*
 * Adds a news item to favourites and updates a favourite button from the server's answer. addFav
 * runs only when User.goToLoginActivity returns true. On success it toasts the server's Msg and
 * then calls setFavStatus, which re-checks the item and sets the button image. Both methods reuse
 * the passed HttpRequestWrapper, so each replaces the wrapper's callback before sending.
 */
package com.melvevan.main.fragment.news;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

public class FavUtils {

	public static void addFav(final Context context,
			final HttpRequestWrapper httpRequest, final long newsId,
			final int type, final ImageButton ibFav) {

		if (User.goToLoginActivity(context)) {
			httpRequest.setCallBack(new SimpleRequestHandler(
					new OnResponseHandlerListener() {
						@Override
						public void onResponseResult(String result,
								RequestStatus status) {
							if (status == RequestStatus.SUCCESS) {
								JSONObject object = JSON.parseObject(result);
								Toast.makeText(context,
										object.getString("Msg"),
										Toast.LENGTH_SHORT).show();
								// Re-querying here sets the wrapper's callback again, replacing
								// this one, before the status check is sent.
								setFavStatus(context, httpRequest, newsId,
										type, ibFav);
							} else {
								Toast.makeText(context, "收藏失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}));
			httpRequest.setContext(context);
			httpRequest.send(MessageFormat.format("http://api.newsportal.example/AddFav.ashx?id={0,number,#}&type={1,number,#}", newsId,
					type));
		}
	}

	public static void setFavStatus(final Context context,
			final HttpRequestWrapper httpRequest, final long newsId,
			final int type, final ImageButton ibFav) {
		httpRequest.setCallBack(new SimpleRequestHandler(
				new OnResponseHandlerListener() {
					@Override
					public void onResponseResult(String result,
							RequestStatus status) {
						if (status == RequestStatus.SUCCESS) {
							JSONObject object = JSON.parseObject(result);
							// Only an exact match of this Msg shows the filled icon; any other
							// message, or a failed request, shows the empty one.
							if ("已收藏".equals(object.getString("Msg")))
								ibFav.setImageResource(R.drawable.done_cang);
							else
								ibFav.setImageResource(R.drawable.do_cang);
						} else
							ibFav.setImageResource(R.drawable.do_cang);
					}
				}));
		// Set before send, as in addFav, so the request runs with the caller's context.
		httpRequest.setContext(context);
		httpRequest.send(MessageFormat.format("http://api.newsportal.example/checkFav.ashx?id={0,number,#}&type={1,number,#}", newsId, type));
	}
}
