/*
 * Stand-in for ShareSDK's QQ (QZone) platform; its user info has nickname and figureurl_2.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone() {
		super(NAME, "nickname", "figureurl_2");
	}
}
