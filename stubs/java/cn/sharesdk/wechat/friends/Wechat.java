/*
 * Stand-in for ShareSDK's WeChat platform; its user info has nickname and headimgurl.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME, "nickname", "headimgurl");
	}
}
