/*
 * List adapter for the user's past exchanges. Each row shows the image, the name, the use-validity
 * range and the "transcode" voucher code. A null array counts as empty.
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

public class MyExchangeListAdapter extends BaseAdapter {
	private JSONArray array;
	private Context context;
	private BitmapUtils bitmapUtils;

	public MyExchangeListAdapter(JSONArray array, Context context,
			BitmapUtils bitmapUtils) {
		super();
		this.array = array;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
	}

	public JSONArray getArray() {
		// A null array becomes an empty one, so getCount returns 0.
		return array == null ? new JSONArray() : array;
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
		// Every row reports id 0; no id is taken from the data.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call; convertView is not reused.
		View v = LayoutInflater.from(context).inflate(
				R.layout.ibmall_fillinfomation_item, null);
		ImageView ivMyIcon = (ImageView) v.findViewById(R.id.ivMyIcon);
		TextView tvMyName = (TextView) v.findViewById(R.id.tvMyName);
		TextView tvMyLimit = (TextView) v.findViewById(R.id.tvMyLimit);
		TextView tvMyExchangeNumber = (TextView) v
				.findViewById(R.id.tvMyExchangeNumber);

		JSONObject obj = getArray().getJSONObject(position);
		bitmapUtils.display(ivMyIcon, obj.getString("img"));
		tvMyName.setText(obj.getString("productName"));
		// Joins UseStartDate and UseEndDate with 至 exactly as the server sends them.
		tvMyLimit.setText("活动有效期："+obj.getString("UseStartDate") + "至" + obj.getString("UseEndDate"));
		tvMyExchangeNumber.setText("抵用卷码："+obj.getString("transcode"));

		return v;
	}

}
