/*
 * Gives RefreshLoadFragment the store-list details: the page URL, how to pull the results array
 * from a response, the adapter, a banner, and the row-click action. One endpoint returns both the
 * list, under data.results, and the banner, under bannelData.results. A click opens
 * CommodityDetailsActivity with the clicked product's id.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.RefreshLoadFragment;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.widget.banner.BannerViewPager;

import java.text.MessageFormat;

/*
 * i贝商城商品列表
 */
public class IbMailGoodListFragment extends RefreshLoadFragment {
	@Override
	public void obtainOldArray(JSONObject d) {
		// Assumes data.results is present; a response without "data" throws here.
		setOldArray(d.getJSONObject("data").getJSONArray("results"));

	}

	@Override
	public JSONArray obtainNewArray(JSONObject d) {
		// A null response gives an empty array. Code 1 shows the server's Msg as a toast and also
		// gives an empty array. Any other code returns data.results.
		JSONArray array = new JSONArray();
		if (d != null) {
			if (d.getIntValue("code") == 1) {
				toast(d.getString("Msg"));
			} else {
				array=d.getJSONObject("data").getJSONArray("results");
			}
		}
		return array;
	}

	@Override
	public void setAdapter(ListView lv, Context c, JSONArray oldArray,
			BitmapUtils bu) {

		lv.setAdapter(new IBMailAdapter(oldArray, c, bu));

	}

	@Override
	public String getIdLabel() {
		// Names the id key in each item; IBMailAdapter.getItemId reads the same key.
		return "ID";
	}

	@Override
	public View createBanner(JSONObject data) {
		// the reply can come after the user switched to 我的兑换
		if (!isAdded()) {
			return null;
		}
		return new BannerViewPager(getActivity(), getChildFragmentManager(),
				data.getJSONObject("bannelData").getJSONArray("results")).getView();
	}

	@Override
	public String getUrl(int curpage, int pagesize) {
		// Page number and page size are written without grouping separators.
		String url = MessageFormat
				.format("http://api.portal.example/GetiMoneyProductListAndBanner.ashx?page={0,number,#}&num={1,number,#}", curpage,
						pagesize);
		return url;
	}

	@Override
	public void onItemClick(int position, long id, BaseAdapter adapter) {
		if(User.goToLoginActivity(getActivity())){
			Intent intent=new Intent(CommodityDetailsActivity.ACTION);
			Bundle arg=new Bundle();
			// The id here comes from IBMailAdapter.getItemId, the product's "ID".
			// CommodityDetailsActivity reads it as "productId".
			arg.putLong("productId", id);
			intent.putExtras(arg);
			startActivity(intent);
		}
		
	}

}
