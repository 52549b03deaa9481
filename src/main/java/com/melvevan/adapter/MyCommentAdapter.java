/*
 * Shows the current user's comments from a JSON array. Each row holds the comment text rendered
 * with emotions and a title prefixed by the kind of item commented on. Rows are recycled via a
 * ViewHolder; getItem returns the item's type and getItemId its objectId.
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
import com.melvevan.widget.textview.EmotionTextView;

/**
 * 我的评论列表
 */
public class MyCommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null; getOldArray then supplies an empty array and the list shows nothing.
	 */
	private JSONArray oldArray;

	public MyCommentAdapter(Context context, JSONArray oldArray) {
		this.context = context;
		this.oldArray = oldArray;
	}

	public JSONArray getOldArray() {
		return oldArray == null ? new JSONArray() : oldArray;
	}

	@Override
	public int getCount() {
		return getOldArray().size();
	}

	@Override
	public Object getItem(int position) {
		return getOldArray().getJSONObject(position).getInteger("type");
	}

	@Override
	public long getItemId(int position) {
		return getOldArray().getJSONObject(position).getLongValue("objectId");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_mime_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvComment = (EmotionTextView) convertView.findViewById(R.id.comment);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JSONObject comment = getOldArray().getJSONObject(position);
		viewHolder.tvComment.setEmotionText(comment.getString("content"));

		int viewType = comment.getIntValue("type");
		String title = null;
		// Only type 3 gets the tip-off prefix; every other type, including a missing field read as
		// 0, is labelled as news.
		if (viewType == 3) {
			title = "爆料：";
		} else {
			title = "新闻：";
		}
		viewHolder.tvTitle.setText(title + comment.getString("title"));
		return convertView;
	}

	class ViewHolder {
		EmotionTextView tvComment;
		TextView tvTitle;
	}
}
