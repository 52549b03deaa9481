/*
 * List adapter that renders news rows from a fastjson array and picks one of two layouts for each
 * row from its isImgNews field: one image, or three. getItemViewType chooses the layout. getView
 * inflates a row or reuses a recycled one, keeps its child views in a holder stored as the view
 * tag, fills in the text and passes image URLs to the shared BitmapUtils loader. Every read goes
 * through getOldArray, so a null array acts as an empty list. looksIncrement changes that same
 * array in place and then asks the list to redraw.
 */
package com.melvevan.adapter;

import android.content.Context;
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

/**
 * 新闻列表适配器
 * 
 */
public class NewsAdapter extends RichAdapter {
	private Context context;

	/**
	 * Backing rows, kept as the very object the constructor received, so looksIncrement changes
	 * the caller's array too.
	 */
	private JSONArray oldArray;

	private BitmapUtils bitmapUtils;

	/**
	 * 
	 * @param context
	 * @param oldArray
	 *            数据源
	 * @param bitmapUtils
	 *            图片加载器
	 */
	public NewsAdapter(Context context, JSONArray oldArray,
			BitmapUtils bitmapUtils) {
		this.context = context;
		this.oldArray = oldArray;
		this.bitmapUtils = bitmapUtils;
	}

	public JSONArray getOldArray() {
		// A fresh empty array stands in for null, so getCount returns 0 and no position is ever
		// read.
		return oldArray == null ? new JSONArray() : oldArray;
	}

	@Override
	public int getCount() {
		return getOldArray().size();
	}

	public void looksIncrement(int position) {
		JSONObject obj = getOldArray().getJSONObject(position);
		// getIntValue accepts the count whether it is stored as a number or a string, and a
		// missing views entry reads as 0. The new value is written back as a string, e.g. "41"
		// becomes "42" and a missing entry becomes "1".
		int looks = obj.getIntValue("views");
		obj.put("views", String.valueOf(looks + 1));
		// Tells attached lists the data is no longer valid, so the visible rows are redrawn with
		// the new count.
		notifyDataSetInvalidated();
	}

	@Override
	public String getTitle(int position) {
		return getOldArray().getJSONObject(position).getString("title");
	}

	@Override
	public Object getItem(int position) {
		// Reports PICTURE only when isImgNews is exactly 1; any other value, including a missing
		// field that reads as 0, reports TEXT.
		return getOldArray().getJSONObject(position).getIntValue("isImgNews") == 1 ? NewsType.PICTURE
				: NewsType.TEXT;
	}

	@Override
	public long getItemId(int position) {
		// Each row must carry objectId, because getLong yields null for a missing key and unboxing
		// that null throws.
		return getOldArray().getJSONObject(position).getLong("objectId");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Type 0 uses the single-image layout with the top badge and memo. The holder kept in the
		// tag can be reused because the list only recycles a view into a row of the same type.
		if (type == 0) {
			SingleImageViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_fragment_item, null);
				viewHolder = new SingleImageViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.photo = (ImageView) convertView
						.findViewById(R.id.photo);
				viewHolder.looks2 = (TextView) convertView
						.findViewById(R.id.looks2);
				viewHolder.top = (ImageView) convertView.findViewById(R.id.istop);
				viewHolder.memo = (TextView) convertView.findViewById(R.id.memo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SingleImageViewHolder) convertView.getTag();
			}
			// The hook runs on every bind before the row data is written, so any text a subclass
			// sets here can be overwritten below.
			setCompontents(viewHolder);
			JSONObject obj = getOldArray().getJSONObject(position);
			viewHolder.title.setText(obj.getString("title"));
			bitmapUtils.display(viewHolder.photo, obj.getString("img"));
			viewHolder.looks2.setText(context.getResources().getString(
					R.string.looks) + " " + obj.getString("views"));
			// An isTop of 0, or a missing isTop, hides the badge. Visibility is set in both
			// branches because a recycled row may still show the badge from an earlier item.
			if (obj.getIntValue("isTop") == 0) {
				viewHolder.top.setVisibility(View.GONE);
			} else {
				viewHolder.top.setVisibility(View.VISIBLE);
			}
			viewHolder.memo.setText(obj.getString("memo"));
		} else {
			// Any nonzero isImgNews uses the three-image layout, which fills img1 to img3 from the
			// row's fields of the same names.
			ManyImageViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_fragment_items, null);
				viewHolder = new ManyImageViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.looks2 = (TextView) convertView
						.findViewById(R.id.looks2);
				viewHolder.img1 = (ImageView) convertView
						.findViewById(R.id.img1);
				viewHolder.img2 = (ImageView) convertView
						.findViewById(R.id.img2);
				viewHolder.img3 = (ImageView) convertView
						.findViewById(R.id.img3);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ManyImageViewHolder) convertView.getTag();
			}
			setCompontents(viewHolder);
			JSONObject obj = getOldArray().getJSONObject(position);
			viewHolder.title.setText(obj.getString("title"));
			bitmapUtils.display(viewHolder.img1, obj.getString("img1"));
			bitmapUtils.display(viewHolder.img2, obj.getString("img2"));
			bitmapUtils.display(viewHolder.img3, obj.getString("img3"));
			viewHolder.looks2.setText(context.getResources().getString(
					R.string.looks) + " " + obj.getString("views"));
		}
		return convertView;
	}

	/**
	 * Both overloads do nothing here; subclasses override them to restyle a row's views.
	 */
	protected void setCompontents(SingleImageViewHolder viewHolder) {
	}

	protected void setCompontents(ManyImageViewHolder viewHolder) {
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1, so the list keeps a separate
		// recycling pool for each layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any value other than 0, e.g. 1 or 2, selects layout 1.
		return getOldArray().getJSONObject(position).getIntValue("isImgNews") == 0 ? 0
				: 1;
	}

	class SingleImageViewHolder {
		TextView title;
		ImageView photo;
		TextView looks2;
		ImageView top;
		TextView memo;
	}

	class ManyImageViewHolder {
		TextView title;
		TextView looks2;
		ImageView img1;
		ImageView img2;
		ImageView img3;
	}

}
