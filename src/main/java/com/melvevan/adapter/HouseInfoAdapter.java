/*
 * Binds a JSON array of news items to rows showing a cover image, title, memo and creation date.
 * getView recycles rows through a ViewHolder, calls the overridable initViews hook on the row's
 * views, and then fills them from the item at that position. Subclasses change a row's look
 * through that hook, while the data binding stays here.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.main.fragment.news.NewsType;

public class HouseInfoAdapter extends RichAdapter {
	private Context context;
	/**
	 * May be null; getArray substitutes an empty array so the list shows no rows.
	 */
	private JSONArray array;
	private BitmapUtils bitmapUtils;

	public HouseInfoAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
		bitmapUtils = new BitmapUtils(context);
	}

	public JSONArray getArray() {
		return array == null ? new JSONArray() : array;
	}

	@Override
	public int getCount() {
		return getArray().size();
	}

	@Override
	public Object getItem(int position) {
		// An isImgNews of 0, or a missing field that getIntValue reads as 0, maps to
		// NewsType.TEXT; any other value maps to NewsType.PICTURE.
		return getArray().getJSONObject(position).getIntValue("isImgNews") == 0 ? NewsType.TEXT : NewsType.PICTURE;
	}

	@Override
	public long getItemId(int position) {
		return getArray().getJSONObject(position).getLong("objectId");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.house_news_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imgConver = (ImageView) convertView.findViewById(R.id.img_conver);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvMemo = (TextView) convertView.findViewById(R.id.memo);
			viewHolder.tvdate = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 提供个扩展，让子类能进行初始化
		initViews(viewHolder.imgConver, viewHolder.tvTitle, viewHolder.tvMemo, viewHolder.tvdate);

		JSONObject news = getArray().getJSONObject(position);
		String imgUrl = news.getString("img");
		String title = news.getString("title");
		String memo = news.getString("memo");
		String date = news.getString("createdAt");
		// An empty or missing img field shows the bundled drawable instead of a network load, so a
		// recycled row never keeps a previous item's cover.
		if (!TextUtils.isEmpty(imgUrl)) {
			bitmapUtils.display(viewHolder.imgConver, imgUrl);
		} else {
			viewHolder.imgConver.setImageResource(R.drawable.izhuzhou);
		}
		viewHolder.tvTitle.setText(title);
		viewHolder.tvMemo.setText(memo);
		viewHolder.tvdate.setText(date);
		return convertView;
	}

	class ViewHolder {
		ImageView imgConver;
		TextView tvTitle;
		TextView tvMemo;
		TextView tvdate;

	}

	/**
	 * Does nothing in this class; because it runs on every bind before the text is set, a
	 * subclass's changes here apply to reused rows as well as new ones.
	 */
	protected void initViews(ImageView imgConver, TextView tvTitle, TextView tvMemo, TextView tvdate) {
	}
}
