/*
 * Splash screen that asks the server for a start image, shows it and closes after SHOW_TIME
 * milliseconds or when close is tapped. A failed request, a non-zero code, missing data or an
 * empty img closes it at once.
 */
package com.melvevan.main.fragment.usercenter.setup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.Constants;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;

/**
 * 启动页：显示服务器给出的启动图片，2.5 秒后或点击时关闭；取不到图片时立即关闭。
 */
public class StartPageActivity extends Activity {
	public static final String ACTION = StartPageActivity.class.getName();
	/** 图片显示时长 */
	private static final long SHOW_TIME = 2500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		final ImageView ivStart = (ImageView) findViewById(R.id.start_img);

		HttpRequestWrapper httpRequest = new HttpRequestWrapper();
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				// {code:0, data:{img:"图片地址"}}
				String img = null;
				// A non-success status leaves img null, which leads to the immediate finish below.
				if (status == RequestStatus.SUCCESS) {
					JSONObject obj = JSON.parseObject(result);
					JSONObject data = obj.getJSONObject("data");
					if (obj.getIntValue("code") == 0 && data != null) {
						img = data.getString("img");
					}
				}
				if (TextUtils.isEmpty(img)) {
					finish();
					return;
				}
				new BitmapUtils(StartPageActivity.this).display(ivStart, img);
				// Posted on the image view, so finish runs on the main thread 2.5 seconds after
				// display is called.
				ivStart.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, SHOW_TIME);
			}
		}));
		httpRequest.send(Constants.Url.START_PAGE);
	}

	/**
	 * 点击跳过
	 */
	public void close(View view) {
		finish();
	}
}
