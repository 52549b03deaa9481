/*
 * Builds the tipoff search URL from the "key" argument that SearchTipOffActivity sets. It sends
 * page, page size and the encoded title search term, without the isAll and complete parameters.
 */
package com.melvevan.main.fragment.tipoff;

import com.melvevan.main.fragment.usercenter.EditUserActivity;

import java.text.MessageFormat;

public class SearchTipoffFragment extends BaseTipoffFragment {

	@Override
	public String getUrl(int curpage, int pagesize) {
		String key = getArguments().getString("key");
		// A missing key becomes an empty search term instead of a null.
		if (key == null) {
			key = "";
		}
		// {2} inserts the key URL-encoded, so spaces and symbols survive.
		return MessageFormat.format("http://api.tipoff-news.example/Disclose.ashx?" + "page={0,number,#}&num={1,number,#}&searchByTitle={2}", curpage, pagesize, EditUserActivity.encodeParam(key));
	}

}
