/*
 * Grid adapter over a JSON array of products. Each cell shows the image, name, memo, total count
 * and price. Item ids come from each object's "ID", so list click handlers receive the product id.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;

public class IBMailAdapter extends BaseAdapter {
	private JSONArray array;
	private Context context;
	private BitmapUtils bitmapUtils;
	public IBMailAdapter(JSONArray array, Context context,
			BitmapUtils bitmapUtils) {
		super();
		this.array = array;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
	}
	public JSONArray getArray() {
		// A null array is replaced by a fresh empty one, so getCount returns 0 and no
		// NullPointerException occurs.
		return array==null?new JSONArray():array;
	}
	@Override
	public int getCount() {
		return getArray().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		JSONObject obj = this.getArray().getJSONObject(position);
		// fastjson's getLongValue gives 0 when "ID" is missing; that 0 becomes the id passed to
		// the click handler.
		return obj.getLongValue("ID");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new cell on every call; convertView is not reused.
		View v = LayoutInflater.from(context).inflate(R.layout.ibmall_gridview_item, null);
		ImageView productIcon=(ImageView)v.findViewById(R.id.productIcon);
		TextView productName=(TextView)v.findViewById(R.id.productName);
		ImageView ibCount=(ImageView)v.findViewById(R.id.ibCount);
		TextView productMemo=(TextView)v.findViewById(R.id.productMemo);
		TextView buyEndStart=(TextView)v.findViewById(R.id.buyEndStart);
		TextView productIbCount=(TextView)v.findViewById(R.id.productIbCount);
		
		JSONObject obj = getArray().getJSONObject(position);
	
		buyEndStart.setText("商品总数:"+obj.getString("totalCount"));
		bitmapUtils.display(productIcon, obj.getString("img"));
		productMemo.setText(obj.getString("memo"));
		productName.setText(obj.getString("productName"));
		// Every cell shows the same price icon, next to the "iPrice" text.
		ibCount.setBackgroundResource(R.drawable.ib_red);
		productIbCount.setText(obj.getString("iPrice"));
		
		return v;
	}

}
