/*
 * Adapter for a fixed grid of six user-center entries, each an icon resource id and a label string
 * built in the constructor. getView reads each entry back by its icon and text keys and inflates a
 * new cell on every call.
 */
package com.melvevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dorvalio.zhuzhounews.R;
import com.melvevan.utils.JSONManipulation;

public class UserCenterFunctionAdapter extends BaseAdapter {

	private Context context;
	private JSONArray array;

	public UserCenterFunctionAdapter(Context context) {
		this.context = context;
		// The order entries are added here is the grid order, so position 0 is the first entry.
		array = new JSONArray();
		array.add(JSONManipulation.createObject(R.drawable.my_cang,
				getString(R.string.user_my_cang)));
		array.add(JSONManipulation.createObject(R.drawable.my_commend,
				getString(R.string.user_my_commend)));
		array.add(JSONManipulation.createObject(R.drawable.my_baoliao,
				getString(R.string.user_my_baoliao)));
		array.add(JSONManipulation.createObject(R.drawable.my_message,
				getString(R.string.user_my_message)));
		array.add(JSONManipulation.createObject(R.drawable.my_ibing,
				getString(R.string.user_my_ibing)));
		array.add(JSONManipulation.createObject(R.drawable.my_setup,
				getString(R.string.user_my_setup)));
	}

	/**
	 * Needs the context field already set, which is why the constructor assigns it before building
	 * the entries.
	 */
	private String getString(int resID) {
		return context.getResources().getString(resID);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the fixed order of the entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
		ImageView ivIcon = (ImageView) root.findViewById(R.id.icon);
		TextView tvText = (TextView) root.findViewById(R.id.text);
		// Each entry must hold the icon and text keys that are read here.
		ivIcon.setImageResource(array.getJSONObject(position).getIntValue("icon"));
		tvText.setText(array.getJSONObject(position).getString("text"));
		return root;
	}
	

}
