/*
 * Shows comment records from a paged endpoint in a refresh/load list. Each page is flattened by
 * translate into rows with type, content, objectId and title, which MyCommentAdapter renders.
 * Tapping a row opens a detail screen chosen by the row's type.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.MyCommentAdapter;
import com.melvevan.base.RefreshLoadFragment;

import java.text.MessageFormat;

public class CommentFragment extends RefreshLoadFragment {

	/**
	 * Maps each entry of the response's "list" array to a flat object, and a missing "list" gives
	 * an empty array. The server's "context" field is stored as "content". Type 3 entries read
	 * their id and title from the capitalised "ID" and "Title" keys of "data", and every other
	 * type reads "objectId" and "title". Both kinds therefore expose the same keys, and objectId
	 * matches getIdLabel.
	 */
	protected JSONArray translate(JSONObject json) {
		JSONArray list = json.getJSONArray("list");
		JSONArray translatedJSONArray = new JSONArray();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject one = list.getJSONObject(i);
				JSONObject obj = new JSONObject();
				obj.put("type", one.getInteger("type"));
				obj.put("content", one.getString("context"));
				JSONObject data = one.getJSONObject("data");
				if (one.getIntValue("type") == 3) {// 爆料
					obj.put("objectId", data.getString("ID"));
					obj.put("title", data.getString("Title"));
				} else {
					obj.put("objectId", data.getString("objectId"));
					obj.put("title", data.getString("title"));
				}
				translatedJSONArray.add(obj);
			}
		}
		return translatedJSONArray;
	}
	@Override
	public void obtainOldArray(JSONObject json) {
		setOldArray(translate(json));
	}

	@Override
	public JSONArray obtainNewArray(JSONObject json) {
		// A null response yields an empty page instead of calling translate, which dereferences
		// json.
		return json == null ? new JSONArray() : translate(json);
	}

	@Override
	public void setAdapter(ListView listView, Context context,
			JSONArray array,BitmapUtils bitmapUtils) {
		listView.setAdapter(new MyCommentAdapter(context, array));
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {
		// The adapter's item is read as the row's type code. Type 4 opens news detail and type 3
		// opens tip-off detail, each given the adapter's item id, and any other type does nothing.
		Integer type=(Integer) adapter.getItem(position);
		if (type == 4) {
			Intent intent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");//新闻
			intent.putExtra("newsId", adapter.getItemId(position));
			startActivity(intent);
		} else if(type==3){//爆料
			Intent intent = new Intent("com.melvevan.main.fragment.tipoff.TipoffDetailsActivity");//爆料
			intent.putExtra("tipoffId", adapter.getItemId(position));
			startActivity(intent);
		}
	}
	@Override 
	public String getIdLabel() {
		return "objectId";
	}
	@Override
	public String getUrl(int curpage, int pagesize) {
		// The {n,number,#} pattern formats page numbers without grouping separators, so 1000 stays
		// "1000" rather than "1,000".
		return MessageFormat.format("http://api.newsportal.example/GetUserCommend.ashx?page={0,number,#}&num={1,number,#}",curpage,pagesize);
	}
}
