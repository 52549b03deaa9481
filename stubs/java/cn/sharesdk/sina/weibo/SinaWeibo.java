/*
 * Stand-in for ShareSDK's Sina Weibo platform; its user info has name and avatar_hd.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME, "name", "avatar_hd");
	}
}
