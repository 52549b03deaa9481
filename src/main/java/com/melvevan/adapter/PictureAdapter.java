/*
 * Adapter for picture-gallery rows from a fastjson array. It picks one of three layouts from how
 * many of the img1, img2 and img3 fields are non-empty. The three holder classes form an
 * inheritance chain, so findViewHolder and valuedViewHolder fill the shared image count, views,
 * title and first image for every layout. getView then adds the second and third images where the
 * layout has them. Holders are stored as the row view's tag and reused when the list recycles a
 * row of the same type. A null array acts as empty.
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

/**
 * 新闻列表适配器
 * 
 */
public class PictureAdapter extends RichAdapter {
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
	public PictureAdapter(Context context, JSONArray oldArray,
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
		// Every row reports PICTURE, whatever its data holds.
		return NewsType.PICTURE;
	}

	@Override
	public String getTitle(int position) {
		return getOldArray().getJSONObject(position).getString("title");
	}

	@Override
	public long getItemId(int position) {
		// Rows are identified by mid. A missing mid makes getLong return null, and unboxing that
		// null throws.
		return getOldArray().getJSONObject(position).getLong("mid");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Read once here for the extra images; valuedViewHolder fetches the same object again for
		// the shared fields.
		JSONObject obj = getOldArray().getJSONObject(position);
		if (type == 0) {
			OneViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.picture_fragment_item, null);
				viewHolder = new OneViewHolder();
				findViewHolder(convertView, viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (OneViewHolder) convertView.getTag();
			}
			valuedViewHolder(viewHolder, position);
		} else if (type == 1) {
			TwoViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.picture_fragment_item2, null);
				viewHolder = new TwoViewHolder();
				findViewHolder(convertView, viewHolder);
				// Only the field that the subclass adds is looked up here, on top of the four that
				// findViewHolder fills.
				viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TwoViewHolder) convertView.getTag();
			}
			valuedViewHolder(viewHolder, position);
			bitmapUtils.display(viewHolder.img2, obj.getString("img2"));
		} else if(type == 2) {
			ThreeViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.picture_fragment_item3, null);
				viewHolder = new ThreeViewHolder();
				findViewHolder(convertView, viewHolder);
				viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ThreeViewHolder) convertView.getTag();
			}
			valuedViewHolder(viewHolder, position);
			bitmapUtils.display(viewHolder.img2, obj.getString("img2"));
			bitmapUtils.display(viewHolder.img3, obj.getString("img3"));
		}
		return convertView;
	}

	/**
	 * Takes the base holder type, so one lookup serves all three holders. Each of the three
	 * layouts must therefore define the imgCount, looks, title and img1 ids.
	 */
	private void findViewHolder(View root, OneViewHolder viewHolder) {
		viewHolder.imgCount = (TextView) root.findViewById(R.id.imgCount);
		viewHolder.looks = (TextView) root.findViewById(R.id.looks);
		viewHolder.title = (TextView) root.findViewById(R.id.title);
		viewHolder.img1 = (ImageView) root.findViewById(R.id.img1);
	}

	private void valuedViewHolder(OneViewHolder viewHolder,
			int position) {
		JSONObject obj = getOldArray().getJSONObject(position);
		// The image count and views are shown as the stored strings; a missing field gives null,
		// which the TextView shows as empty.
		viewHolder.imgCount.setText(obj.getString("imgCount"));
		viewHolder.looks.setText(obj.getString("views"));
		viewHolder.title.setText(obj.getString("title"));
		bitmapUtils.display(viewHolder.img1, obj.getString("img1"));
		
	}
	
	@Override
	public int getViewTypeCount() {
		// Matches the three values getItemViewType can return, 0 to 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		String img1 = getOldArray().getJSONObject(position).getString("img1");
		String img2 = getOldArray().getJSONObject(position).getString("img2");
		String img3 = getOldArray().getJSONObject(position).getString("img3");
		int count = 0;
		if (!TextUtils.isEmpty(img1)) {
			count++;
		}
		if (!TextUtils.isEmpty(img2)) {
			count ++;
		}
		if (!TextUtils.isEmpty(img3)) {
			count++;
		}
		
		// Maps the image count to a layout: 0 or 1 gives 0, 2 gives 1 and 3 gives 2. For example,
		// img1 and img2 set with img3 empty counts 2 and picks the two-image layout. Only the
		// count matters, not which fields are filled.
		return (count == 0) ? 0 : (count -1);
	}

	class OneViewHolder {
		TextView imgCount;
		TextView looks;
		TextView title;
		ImageView img1;
	}
	/**
	 * Each holder extends the previous one, so a TwoViewHolder or a ThreeViewHolder can be passed
	 * wherever a OneViewHolder is expected.
	 */
	class TwoViewHolder extends OneViewHolder {
		ImageView img2;
	}
	class ThreeViewHolder extends TwoViewHolder {
		ImageView img3;
	}

}
