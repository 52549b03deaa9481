/*
 * Adapter for user-submitted report rows from a fastjson array. Each row shows a title, the
 * content, a reply count, a relative creation time, the poster's name and up to three images.
 * getView keeps the child views in a holder after the first inflation. On every bind it reads the
 * row's fields, and setVisible with setImageVisible shows each image whose URL is non-empty and
 * counts them. setLayoutVisible hides the whole image strip when that count is 0. A null array
 * acts as empty.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.utils.RelativeDateFormat;

public class TipoffAdapter extends BaseAdapter {
	private Context context;

	private JSONArray oldArray;

	private BitmapUtils bitmapUtils;

	/**
	 * 
	 * @param context
	 * @param oldArray
	 *            上一级给的数据源
	 * @param bitmapUtils
	 *            图片加载器
	 */
	public TipoffAdapter(Context context, JSONArray oldArray,
			BitmapUtils bitmapUtils) {
		this.context = context;
		this.oldArray = oldArray;
		this.bitmapUtils = bitmapUtils;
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
		// Rows are not exposed as items; each position gives null and only the row's ID is
		// reported.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// getLongValue returns 0 for a missing ID instead of throwing.
		return getOldArray().getJSONObject(position).getLongValue("ID");
	}

	/**
	 * Empty hook for subclasses to extend a newly inflated row. It runs only when a view is first
	 * inflated, not when one is recycled. It receives the raw array field, which may be null, and
	 * the position of the row that caused the inflation.
	 */
	public void extendView(Context context,View v, JSONArray oldArray, int position){
		
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tipoff_item, null);
			extendView(context,convertView,oldArray,position);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.ivImg1 = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.ivImg2 = (ImageView) convertView.findViewById(R.id.img2);
			viewHolder.ivImg3 = (ImageView) convertView.findViewById(R.id.img3);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.tvCommentCount = (TextView) convertView
					.findViewById(R.id.comment_count);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.user_name);
			viewHolder.llImages = (LinearLayout) convertView.findViewById(R.id.images);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvTitle.setText(getOldArray().getJSONObject(position)
				.getString("Title"));
		viewHolder.tvDesc.setText(getOldArray().getJSONObject(position)
				.getString("content"));
		viewHolder.tvCommentCount.setText(getOldArray().getJSONObject(position)
				.getString("Replay"));
		// CreatTime is passed as stored to RelativeDateFormat.specialTime, and the string it
		// returns is what gets shown.
		String time = getOldArray().getJSONObject(position)
				.getString("CreatTime");
		time = RelativeDateFormat.specialTime(time);
		viewHolder.tvTime.setText(time);
		viewHolder.tvUserName.setText(getOldArray().getJSONObject(position)
				.getString("ScreenName"));
		// The images are bound first because their count decides whether the image strip is shown.
		int imageCount = setVisible(position, viewHolder);
		setLayoutVisible(viewHolder, imageCount);
		return convertView;
	}

	private void setLayoutVisible(ViewHolder viewHolder, int imageCount) {
		if (imageCount == 0) {
			viewHolder.llImages.setVisibility(View.GONE);
		} else {
			viewHolder.llImages.setVisibility(View.VISIBLE);
		}
	}

	private int setVisible(int position, ViewHolder viewHolder) {
		int imageCount = 0;
		// The first image is read from the img key, while the other two use img2 and img3.
		String img1 = getOldArray().getJSONObject(position).getString("img");
		imageCount = setImageVisible(viewHolder.ivImg1, imageCount, img1);
		String img2 = getOldArray().getJSONObject(position).getString("img2");
		imageCount = setImageVisible(viewHolder.ivImg2, imageCount, img2);
		String img3 = getOldArray().getJSONObject(position).getString("img3");
		imageCount = setImageVisible(viewHolder.ivImg3, imageCount, img3);
		return imageCount;
	}

	/**
	 * Returns the running count, plus one when img is non-empty. E.g. with img and img3 set and
	 * img2 empty, the middle view is hidden and the result is 2. Visibility is set in both
	 * branches because a recycled row keeps the state of the row it last showed.
	 */
	private int setImageVisible(ImageView ivImg, int imageCount, String img) {
		if (TextUtils.isEmpty(img)) {
			ivImg.setVisibility(View.GONE);
		} else {
			imageCount++;
			ivImg.setVisibility(View.VISIBLE);
			bitmapUtils.display(ivImg, img);
		}
		return imageCount;
	}

	class ViewHolder {
		TextView tvTitle;
		ImageView ivImg1;
		ImageView ivImg2;
		ImageView ivImg3;
		TextView tvDesc;
		TextView tvCommentCount;
		TextView tvTime;
		TextView tvUserName;
		LinearLayout llImages;
	}

}
