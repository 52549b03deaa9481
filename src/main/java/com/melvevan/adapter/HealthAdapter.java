/*
 * Reuses HouseInfoAdapter's row layout and binding and overrides only its initViews hook, which
 * runs on every bind, to hide the date and limit the memo to two lines.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

/**
 * 健康咨询
 */
public class HealthAdapter extends HouseInfoAdapter {

	public HealthAdapter(Context context, JSONArray array) {
		super(context, array);
	}

	@Override
	protected void initViews(ImageView imgConver, TextView tvTitle, TextView tvMemo, TextView tvDate) {
		tvDate.setVisibility(View.GONE); // 隐藏日期
		tvMemo.setMaxLines(2);
	}
}
