/*
 * Supplies the page URL for the tipoff list with isAll=1 and complete=0. The {n,number,#} pattern
 * prints plain digits with no grouping, so page 1200 becomes 1200, not 1,200.
 */
package com.melvevan.main.fragment.tipoff;

import java.text.MessageFormat;

public class AllTipoffFragment extends BaseTipoffFragment {

	@Override
	public String getUrl(int curpage, int pagesize) {
		String url = MessageFormat
				.format("http://api.tipoff-news.example/Disclose.ashx?isAll={0,number,#}&page={1,number,#}&num={2,number,#}&complete={3,number,#}",
						1, curpage, pagesize, 0);
		return url;
	}

}
