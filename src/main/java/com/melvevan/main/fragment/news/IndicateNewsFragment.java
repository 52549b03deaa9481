/*
 * Loads one channel's news list like BaseNewsFragment, but reads the channel ID from the fragment
 * arguments under CHANNELID instead of from setChannelId.
 */
package com.melvevan.main.fragment.news;

import java.text.MessageFormat;

/**
 * 新闻点进去的栏目，如（新闻、公告等)
 * 
 */
public class IndicateNewsFragment extends BaseNewsFragment {
	public static final String CHANNELID = "channel_id";

	@Override
	public String getUrl(int curPage, int pageSize) {
		int channelId = getArguments().getInt(CHANNELID);
		return MessageFormat.format("http://api.newsportal.example/GetActivesBannerListByChannelId.ashx?channelId={0,number,#}&page={1,number,#}&num={2,number,#}",
				channelId, curPage, pageSize);
	}
}
