/*
 * Binds a list of push-message JSON objects to ListView rows that show title, memo and createdAt.
 * Every accessor goes through getOldArray, so a null array behaves as an empty list. getView
 * reuses recycled rows and keeps each row's TextViews in a ViewHolder stored as the view tag.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;

/**
 * 推送消息列表
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private JSONArray oldArray;

	public MessageAdapter(Context context, JSONArray oldArray) {
		this.context = context;
		this.oldArray = oldArray;
	}

	/**
	 * Returns a fresh empty array when none was given, so getCount gives 0 instead of failing on
	 * null.
	 */
	public JSONArray getOldArray() {
		return oldArray == null ? new JSONArray() : oldArray;
	}

	@Override
	public int getCount() {
		return getOldArray().size();
	}

	@Override
	public Object getItem(int position) {
		return getOldArray().getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// getLongValue gives 0 when an object has no sourceid, so all such rows share id 0.
		return getOldArray().getJSONObject(position).getLongValue("sourceid");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when there is no recycled view to reuse. Its holder is set as the
		// tag so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvMemo = (TextView) convertView.findViewById(R.id.memo);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JSONObject message = getOldArray().getJSONObject(position);
		viewHolder.tvTitle.setText(message.getString("title"));
		viewHolder.tvMemo.setText(message.getString("memo"));
		viewHolder.tvDate.setText(message.getString("createdAt"));
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvMemo;
		TextView tvDate;
	}
}
