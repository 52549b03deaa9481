/*
 * Supplies the picture-news specifics to RefreshLoadFragment: the paged list URL, how to pull the
 * "list" array out of each JSON response, the adapter that renders it, the merge key, and what a
 * tap opens. The parent class decides when these hooks run. A tapped picture item starts the
 * browser activity with the detail URL, id, share link and title as extras.
 */
package com.melvevan.main.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.PictureAdapter;
import com.melvevan.adapter.RichAdapter;
import com.melvevan.base.RefreshLoadFragment;

import java.text.MessageFormat;

/**
 * 图片新闻
 *
 */
public class PictureNewsFragment extends RefreshLoadFragment {

    /**
     * One intent is built once and reused for every tap, and each click overwrites the same four
     * extras before starting it.
     */
    private Intent pictureIntent;

    public PictureNewsFragment() {
        pictureIntent = new Intent("com.melvevan.main.fragment.PictureBrowserActivity");
    }

	/** 
     *返回url 实现父类抽象方法
	 */
	@Override
	public String getUrl(int curPage, int pageSize){
		 // The {n,number,#} pattern prints the numbers without grouping, so page 2 with size 20
		 // gives page=2&num=20, and 1000 stays 1000 rather than becoming 1,000.
		 String url = MessageFormat.format("http://api.citynews.example/GetPicNews.ashx?page={0,number,#}&num={1,number,#}",curPage,pageSize);
		 return url;
	}

	/**
     * 设置最新数组旧数组
     * @param json json数组实现父类抽象方法
     */

	@Override
	public void obtainOldArray(JSONObject json) {
		setOldArray(json.getJSONArray("list"));	
	}
	
	/**
	 * 设置适配器实现父类抽象方法
	 * listview控件
	 * @param context
	 * @param oldArray
	 * @param bitmapUtils 图片加载类
	 */
	@Override
	public void setAdapter(ListView listView, Context context, JSONArray oldArray, BitmapUtils bitmapUtils) {
		listView.setAdapter(new PictureAdapter(context, oldArray, bitmapUtils));
	}


	/**
	 * 更新数组 实现父类抽象方法
	 */
	@Override
	public JSONArray obtainNewArray(JSONObject json) {
		// A null response yields an empty array instead of null.
		return json == null ? new JSONArray() : json.getJSONArray("list");
	}

    @Override
    public String getIdLabel() {
        // 刷新时按图集id合并
        return "mid";
    }

    @Override
    public void onItemClick(int index, long id, BaseAdapter adapter) {
        RichAdapter richAdapter = (RichAdapter) adapter;
        NewsType newsType = (NewsType) adapter.getItem(index);
        if (newsType == NewsType.PICTURE) {
            String url = MessageFormat.format("http://api.citynews.example/GetPicNewsDetail.ashx?id={0,number,#}",id);
            pictureIntent.putExtra("URL",url);
            pictureIntent.putExtra("newsId",id);
            pictureIntent.putExtra("shareLink", "http://share.citynews.example/shareData/picNews/actives.html?id={0,number,#}");
            pictureIntent.putExtra("title",richAdapter.getTitle(index));
            startActivity(pictureIntent);
        }
    }
}
