/*
 * Base class for the tipoff list fragments. It sets a page size of 20 and reads each page from the
 * response's "list" array. It binds rows through TipoffAdapter and opens the detail screen when a
 * row is clicked. Each subclass shown builds its own request URL in getUrl.
 */
package com.melvevan.main.fragment.tipoff;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.TipoffAdapter;
import com.melvevan.base.RefreshLoadFragment;

/**
 * 爆料基类
 * 
 */
public abstract class BaseTipoffFragment extends RefreshLoadFragment {

	// 爆料详情
	private Intent tipOffDetailIntent = new Intent("com.melvevan.main.fragment.tipoff.TipoffDetailsActivity");

	public BaseTipoffFragment() {
		setPageSize(20);
	}

	@Override
	public void obtainOldArray(JSONObject obj) {
		setOldArray(obj.getJSONArray("list"));
	}

	@Override
	public JSONArray obtainNewArray(JSONObject obj) {
		// A null response yields an empty array instead of null.
		return obj == null ? new JSONArray() : obj.getJSONArray("list");
	}

	@Override
	public void setAdapter(ListView lvFragment, Context context, JSONArray newArray, BitmapUtils bitmapUtils) {
		lvFragment.setAdapter(new TipoffAdapter(context, newArray, bitmapUtils));
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {
		// One Intent is reused for every click. putExtra replaces the earlier tipoffId, so each
		// start carries only the id of the latest click.
		tipOffDetailIntent.putExtra("tipoffId", id);
		startActivity(tipOffDetailIntent);
	}

	@Override
	public String getIdLabel() {
		return "ID";
	}

}
