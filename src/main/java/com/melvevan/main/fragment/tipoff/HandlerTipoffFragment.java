/*
 * Builds the tipoff list URL the same way as AllTipoffFragment, but with isAll=0 and complete=1.
 * Page and page size come from the caller.
 */
package com.melvevan.main.fragment.tipoff;

import java.text.MessageFormat;

public class HandlerTipoffFragment extends BaseTipoffFragment {

	@Override
	public String getUrl(int curpage, int pagesize) {
		String url = MessageFormat
				.format("http://api.tipoff-news.example/Disclose.ashx?isAll={0,number,#}&page={1,number,#}&num={2,number,#}&complete={3,number,#}",
						0, curpage, pagesize, 1);
		return url;
	}

}
