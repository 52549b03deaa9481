/*
 * Gives RefreshLoadFragment the user's exchange-record endpoint, how to extract results, and
 * MyExchangeListAdapter for the rows.
 */
package com.melvevan.main.fragment.usercenter.ibmall;

import android.content.Context;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.RefreshLoadFragment;

import java.text.MessageFormat;

/*
 * 我的兑换
 */
public class MyExchangeListFragment extends RefreshLoadFragment {

	@Override
	public void obtainOldArray(JSONObject d) {
		setOldArray(d.getJSONObject("data").getJSONArray("results"));
	}

	@Override
	public JSONArray obtainNewArray(JSONObject d) {
		// Same rules as the store list: a null response or code 1 gives an empty array, and code 1
		// also shows Msg; any other code returns data.results.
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
		lv.setAdapter(new MyExchangeListAdapter(oldArray,c,bu));
	}

	@Override
	public String getIdLabel() {
		return "ID";
	}

	@Override
	public String getUrl(int curpage, int pagesize) {
		// Only page and size go into the query.
		String url=MessageFormat.format(
				"http://api.portal.example/GetMyiMoneyPayment.ashx?page={0,number,#}&num={1,number,#}",
				curpage, pagesize);
		return url;
	}

}
