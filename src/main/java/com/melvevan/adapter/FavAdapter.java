/*
 * Lists a user's saved items from a JSON array, showing each row's title, content, date and reply
 * count, and picking one of three row shapes from the item's numeric type. Rows are recycled
 * through a ViewHolder, and the BitmapUtils is supplied by the caller rather than created here.
 * getItem exposes the type and getItemId the objectId of the item at a position.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 我的收藏
 */
public class FavAdapter extends RichAdapter {
	private Context context;
	/**
	 * May be null; getOldArray replaces it with an empty array, so a null list shows no rows.
	 */
	private JSONArray oldArray;
	private BitmapUtils bitmapUtils;

	public FavAdapter(Context context, JSONArray oldArray, BitmapUtils bitmapUtils) {
		this.context = context;
		this.oldArray = oldArray;
		this.bitmapUtils = bitmapUtils;
	}

	public JSONArray getOldArray() {
		return oldArray == null ? new JSONArray() : oldArray;
	}

	@Override
	public String getTitle(int position) {
		return getOldArray().getJSONObject(position).getString("title");
	}

	@Override
	public int getCount() {
		return getOldArray().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed type, which is null when the item has no type field.
		return getOldArray().getJSONObject(position).getInteger("type");
	}

	@Override
	public long getItemId(int position) {
		// getLongValue gives 0 when objectId is missing.
		return getOldArray().getJSONObject(position).getLongValue("objectId");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fav_mime_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.content);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.date);
			viewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.comment_count);
			viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JSONObject fav = getOldArray().getJSONObject(position);
		viewHolder.tvTitle.setText(fav.getString("title"));
		viewHolder.tvContent.setText(fav.getString("content"));
		viewHolder.tvDate.setText(fav.getString("date"));
		viewHolder.tvCommentCount.setText(fav.getString("reply"));

		// Type 1 shows the layout container and hides the image. Type 4 shows the image, loads it
		// from img_url and hides the container. Any other type, including a missing one read as 0,
		// hides both. Each branch sets both visibilities because a recycled row may still hold the
		// state of a different type.
		int viewType = fav.getIntValue("type");
		if (viewType == 1) {
			viewHolder.ivImage.setVisibility(View.GONE);
			viewHolder.layout.setVisibility(View.VISIBLE);
		} else if (viewType == 4) {
			viewHolder.ivImage.setVisibility(View.VISIBLE);
			viewHolder.layout.setVisibility(View.GONE);
			bitmapUtils.display(viewHolder.ivImage, fav.getString("img_url"));
		} else {
			viewHolder.ivImage.setVisibility(View.GONE);
			viewHolder.layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvDate;
		TextView tvCommentCount;
		ImageView ivImage;
		LinearLayout layout;
	}

}
