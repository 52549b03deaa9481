/*
 * Supplies BaseNewsFragment with the paged URL and the list adapter for the community health list,
 * using WhereAmI.communityID and news type 10.
 */
package com.melvevan.main.fragment.house;

import android.content.Context;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.HealthAdapter;
import com.melvevan.main.fragment.news.BaseNewsFragment;

import java.text.MessageFormat;

/**
 *	小区健康
 */
public class HealthFragment extends BaseNewsFragment {

	@Override
	public String getUrl(int curpage, int pagesize) {
		
		// With "#" number formatting, community 1234, page 2 and size 20 appear as 1234, 2 and 20,
		// with no grouping commas.
		String url = MessageFormat
				.format("http://api.citynews.example/GetActivesBannerListByCommunity.ashx?CommunityID={0,number,#}&newsTypeID={1,number,#}&page={2,number,#}&num={3,number,#}", WhereAmI.communityID,10,curpage, pagesize);
		return url;
	}

	@Override
	public void setAdapter(ListView listView, Context context,
			JSONArray jsonData, BitmapUtils bitmapUtils) {

		// Only context and data reach HealthAdapter; the bitmapUtils parameter is not used here.
		listView.setAdapter(new HealthAdapter(context, jsonData));
	}
}
