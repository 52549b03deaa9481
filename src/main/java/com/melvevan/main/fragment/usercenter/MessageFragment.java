/*
 * Push-message list built on RefreshLoadFragment: it supplies the page URL, takes the results
 * array from each response's data object, and opens the news detail screen for a tapped item.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.MessageAdapter;
import com.melvevan.base.RefreshLoadFragment;

import java.text.MessageFormat;

/**
 * 消息推送列表
 * 
 */
public class MessageFragment extends RefreshLoadFragment {
	@Override
	public void obtainOldArray(JSONObject object) {
		// A response without a data object gives an empty list instead of a null array.
		JSONObject dataObj = object.getJSONObject("data");
		if (dataObj == null) {
			setOldArray(new JSONArray());
		} else {
			setOldArray(dataObj.getJSONArray("results"));
		}
	}

	@Override
	public JSONArray obtainNewArray(JSONObject object) {
		JSONObject dataObj = object.getJSONObject("data");
		if (dataObj == null) {
			return new JSONArray();
		} else {
			return dataObj.getJSONArray("results");
		}
	}

	@Override
	public void setAdapter(ListView listView, Context context, JSONArray jsonArray, BitmapUtils bitmapUtils) {
		listView.setAdapter(new MessageAdapter(context, jsonArray));
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {
		// The id the adapter reports for the tapped row is passed on as newsId.
		Intent intent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");
		intent.putExtra("newsId", id);
		getActivity().startActivity(intent);
	}

	@Override
	public String getIdLabel() {
		return "sourceid";
	}

	@Override
	public String getUrl(int curpage, int pagesize) {
		// 确定地址
		String url = "http://api.portal.example/getPushMessage.ashx?page={0,number,#}&num={1,number,#}";
		return MessageFormat.format(url, curpage, pagesize);
	}

}
