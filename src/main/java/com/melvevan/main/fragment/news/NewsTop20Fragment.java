/*
 * Shows a short list of top news in a ListView whose footer opens the full news screen.
 * onCreateView requests 19 items from channel 0 and shows them through a NewsAdapter. A click
 * reads the row's NewsType from the adapter and opens either NewsDetailsActivity or the picture
 * browser, passing the row id as newsId.
 */
package com.melvevan.main.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.melvevan.adapter.NewsAdapter;
import com.melvevan.adapter.RichAdapter;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;
import com.melvevan.widget.listview.AdapterViewUtils;

import java.text.MessageFormat;

public class NewsTop20Fragment extends BaseFragment {

	private static final String TAG = NewsTop20Fragment.class.getSimpleName();

	
    @OnItemClick(R.id.id_lv_new_listView)
    public void onItemClick(AdapterView<?> parent, View view,
            				int position, long id) {
    	// Both intents are built up front, and only the one matching the row's type is started.
    	Intent textIntent = new Intent(NewsDetailsActivity.ACTION);
    	Intent pictureIntent = new Intent("com.melvevan.main.fragment.PictureBrowserActivity");
    	
    	// A footer makes ListView wrap its adapter, so the real adapter is unwrapped here; the
    	// cast relies on the footer added in onCreateView.
    	HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)parent.getAdapter();
    	RichAdapter adapter = (RichAdapter) headerAdapter.getWrappedAdapter();
    	
    	// Here getItem yields the row's NewsType; a value other than TEXT or PICTURE starts
    	// nothing.
    	NewsType newsType = (NewsType) adapter.getItem(position);
    	if (newsType == NewsType.TEXT) {
    		Log.i(TAG, adapter.toString());
			// The class check is exact, so only a NewsAdapter itself, not a subclass, has its view
			// count raised.
			if (adapter.getClass() == NewsAdapter.class) {
				NewsAdapter textAdapter = (NewsAdapter) adapter;
				textAdapter.looksIncrement(position);
			}
			textIntent.putExtra("newsId", id);
			startActivity(textIntent);
		} else if (newsType == NewsType.PICTURE) {
            // The id is the adapter's row id, and the # pattern keeps it free of grouping
            // separators.
            String url = MessageFormat.format("http://api.newsportal.example/GetPicNewsDetail.ashx?id={0,number,#}", id);
			pictureIntent.putExtra("URL", url);
			pictureIntent.putExtra("newsId", id);
			// The share link is passed as a MessageFormat pattern; it is not formatted here.
			pictureIntent.putExtra("shareLink", "http://share.newsportal.example/shareData/picNews/actives.html?id={0,number,#}");
			pictureIntent.putExtra("title", adapter.getTitle(position));
			startActivity(pictureIntent);
		}
    	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ListView listView = (ListView) inflater.inflate(R.layout.news_top20_listview, null);
		ViewUtils.inject(this, listView);
		
		// The footer is added before setAdapter, which is what makes the adapter arrive wrapped in
		// onItemClick.
		listView.addFooterView(moreFooter());
		
		HttpRequestWrapper httpRequest = new HttpRequestWrapper();
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					JSONObject json = JSON.parseObject(result);
					JSONObject data = json.getJSONObject("data");
					// When data is missing, no adapter is set.
					if (data != null) {
						JSONArray array = data.getJSONArray("results");
						listView.setAdapter(new NewsAdapter(getActivity(), array, new BitmapUtils(getActivity())));
						AdapterViewUtils.setListViewHeightBasedOnChildren(listView);
					}
				}
			}
		}));
		// Fixed query: channel 0, first page, 19 items, isScreen=1.
		String url = MessageFormat.format("http://api.newsportal.example/GetActivesBannerListByChannelId.ashx?channelId=0&page=1&num={0,number,#}&isScreen=1", 19);
		httpRequest.send(url);
		
		return listView;
	}
	
	private View moreFooter() {
		TextView tvMore = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.news_more_btn, null);
		tvMore.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsActivity.ACTION);
				startActivity(intent);
			}
		});
		return tvMore;
	}
	
}
