/*
 * Opens the one-key share dialog for an article after checking that the user is logged in, filling
 * in title, link, text and image, and choosing how a share is rewarded. The shorter shareTo
 * overloads add the default logo and reward mode true. With true, a ShareActionListener adds score
 * when the share completes. With false, a lottery-count request is sent at once, before the dialog
 * is shown.
 */
package com.melvevan.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.widget.share.OnekeyShare;
import com.melvevan.widget.share.OnekeyShareTheme;

import java.text.MessageFormat;

public class RichNewsUtils {
	static final String TAG = RichNewsUtils.class.getSimpleName();
	
	private static final String DEFAULT_IMAGE_URL = "http://www.newsportal.example/images/main/logo.png";

	private static String getString(Context context, int resId) {
		return context.getString(resId);
	}
	
	public static void shareTo(Context context, String url, String title, String content){
		shareTo(context, url, title, content, DEFAULT_IMAGE_URL);
	}
	/**
	 * 分享到第三方平台
	 */
	public static void shareTo(Context context, String url, String title, String content, String logourl){
		shareTo(context, url, title, content, logourl, true);
	}

	/**
	 * 分享到第三方平台
	 * @param isShowDialog 为true时分享成功后增加积分，否则直接增加一次抽奖机会
	 */
	public static void shareTo(Context context, String url, String title, String content, String logourl, boolean isShowDialog){
		
		if(!User.goToLoginActivity(context))
			return;

		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		String mutipleTitle = "【"+title+"】 ";
		// Keeps the share text near 140 characters by subtracting the bracketed title, the url and
		// the 3-character "..." from 140. A 10-character title gives a 13-character prefix, so
		// with a 40-character url there are 140-13-40-3 = 84 characters left for content. Math.max
		// keeps the cut at 0 when title and url alone exceed the budget.
		int maxContentWords = 140-mutipleTitle.length()-url.length()-3;
		String mutipleContent;
		if(content.length() >= maxContentWords)
			mutipleContent = content.substring(0, Math.max(0, maxContentWords));
		else
			mutipleContent = content.substring(0);
		// The "..." is appended even when the content was not shortened.
		oks.setText(mutipleTitle+mutipleContent+"..."+url);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(title);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(context, R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);

		// A null or empty logourl falls back to the default logo.
		if(TextUtils.isEmpty(logourl))
			oks.setImageUrl(DEFAULT_IMAGE_URL);
		else
			oks.setImageUrl(logourl);
		// 增加分享奖励
        if(isShowDialog)
			oks.setCallback(new ShareActionListener(context));
        else{
	        // Without a stored user id, no request is sent.
	        Integer uid = User.getUserId(context);
	        if(uid != null){
	    		HttpRequestWrapper req = new HttpRequestWrapper();
	    		req.send(MessageFormat.format("http://ca.newsportal.example/addcjcount.ashx?openid={0,number,#}", uid));	        	
	        }
        }
		oks.show(context);
	}
}
