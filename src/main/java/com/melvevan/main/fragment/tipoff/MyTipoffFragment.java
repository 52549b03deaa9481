/*
 * Lists the signed-in user's own tipoffs. The URL goes to a separate per-user endpoint carrying
 * the user's id, page and page size. Rows are drawn by MyTipoffAdapter instead of the base
 * TipoffAdapter.
 */
package com.melvevan.main.fragment.tipoff;

import android.content.Context;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.adapter.MyTipoffAdapter;
import com.melvevan.main.fragment.usercenter.User;

import java.text.MessageFormat;

public class MyTipoffFragment extends BaseTipoffFragment {

	@Override
	public String getUrl(int curpage, int pagesize) {
		Integer userId = User.getUserId(getActivity());
		String url = MessageFormat.format("http://api.tipoff-news.example/MyDisclose.ashx?userID={0,number,#}&page={1,number,#}&num={2,number,#}",
				userId == null ? -1 : userId, curpage, pagesize);
		return url;
	}

	@Override
	public void setAdapter(ListView lvFragment, Context context, JSONArray newArray, BitmapUtils bitmapUtils) {
		lvFragment .setAdapter(new MyTipoffAdapter(context, newArray, bitmapUtils));
	}

}
