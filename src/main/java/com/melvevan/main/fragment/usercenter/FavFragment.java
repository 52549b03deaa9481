/*
 * Shows favourites from a paged endpoint in a refresh/load list. Each page is flattened by
 * translate into rows keyed by objectId and rendered by FavAdapter with the shared BitmapUtils. A
 * tapped row opens either a news detail screen or a picture browser, depending on its type.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.FavAdapter;
import com.melvevan.adapter.RichAdapter;
import com.melvevan.base.RefreshLoadFragment;

import java.text.MessageFormat;

public class FavFragment extends RefreshLoadFragment {

	/**
	 * Entries come in three shapes. Type 1 (news) nests its fields under data.results. Type 4
	 * takes its image, content and fallback title from the first imgdata entry. Any other type
	 * uses ActivesId for the id and marks for both title and content. The type is stored as a
	 * string in every case.
	 */
	protected JSONArray translate(JSONObject json) {
		JSONArray list = json.getJSONArray("list");
		JSONArray translatedJSONArray = new JSONArray();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject one = list.getJSONObject(i);
				int type=one.getIntValue("type");
				JSONObject obj = new JSONObject();
				if (type==1) {//新闻
					JSONObject result = list.getJSONObject(i).getJSONObject("data")
							.getJSONObject("results");
					obj.put("objectId", result.getString("objectId"));
					obj.put("title", result.getString("title"));
					obj.put("reply", result.getString("reply"));
					obj.put("type", one.getString("type"));
					obj.put("date", result.getString("createdAt"));
					obj.put("content", result.getString("context"));
				}else if(type==4){//图文
					obj.put("objectId", one.getString("ActivesId"));
					obj.put("title", one.getString("marks"));
					obj.put("type", one.getString("type"));
					JSONObject imgObj = one.getJSONArray("imgdata")
							.getJSONObject(0);
					if (imgObj != null) {
						obj.put("img_url", imgObj.getString("img"));
						obj.put("content", imgObj.getString("text"));
						// When marks is empty, the first image's text stands in as the title.
						if (TextUtils.isEmpty(one.getString("marks"))) {
							obj.put("title", imgObj.getString("text"));
						} 
					}
				} else {
					obj.put("objectId", one.getString("ActivesId"));
					obj.put("title", one.getString("marks"));
					obj.put("type", one.getString("type"));
					obj.put("content", one.getString("marks"));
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
		// A null response yields an empty page, because translate dereferences json.
		return json == null ? new JSONArray() : translate(json);
	}

	@Override
	public void setAdapter(ListView listView, Context context,
			JSONArray array,BitmapUtils bitmapUtils) {
		listView.setAdapter(new FavAdapter(context,array,bitmapUtils));
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {
		// Type 1 passes the adapter's item id as newsId. Type 4 builds the picture-detail URL from
		// the click id and takes the title through RichAdapter, so on that path the adapter must
		// be a RichAdapter.
		Integer type=(Integer) adapter.getItem(position);
		if (type == 1) {
			Intent intent = new Intent("com.melvevan.main.fragment.news.NewsDetailsActivity");//新闻
			intent.putExtra("newsId", adapter.getItemId(position));
			startActivity(intent);
		} else if(type==4){
			Intent intent = new Intent("com.melvevan.main.fragment.PictureBrowserActivity");//图新闻
			String url = MessageFormat.format("http://api.newsportal.example/GetPicNewsDetail.ashx?id={0,number,#}",id);
			intent.putExtra("URL", url);
			intent.putExtra("newsId", id);
			intent.putExtra("shareLink","http://share.newsportal.example/shareData/picNews/actives.html?id={0,number,#}");
			intent.putExtra("title", ((RichAdapter)adapter).getTitle(position));
			startActivity(intent);
		}
	}
	@Override
	public String getIdLabel() {
		return "objectId";
	}
	@Override
	public String getUrl(int curpage, int pagesize) {
		// A null user id is sent as 0. All three numbers are formatted without grouping
		// separators.
		Integer uid = User.getUserId(getActivity());
		return MessageFormat.format("http://api.newsportal.example/GetUserFav.ashx?userID={0,number,#}&page={1,number,#}&num={2,number,#}",uid==null?0:uid,curpage,pagesize);
	}
}
