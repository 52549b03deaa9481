/*
 * Stand-in for the ShareSDK sign-in and share services: QZone, SinaWeibo and Wechat, kept per
 * process. Each signs in as the account set with setAccount (or a plain default) and every
 * share completes. Tests call reset() to sign everything out and restore the defaults.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
	private static Map<String, Platform> platforms;

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	private static synchronized Map<String, Platform> platforms() {
		if (platforms == null) {
			platforms = new LinkedHashMap<String, Platform>();
			for (Platform p : new Platform[] { new QZone(), new SinaWeibo(), new Wechat() }) {
				platforms.put(p.getName(), p);
			}
		}
		return platforms;
	}

	public static Platform getPlatform(String name) {
		return platforms().get(name);
	}

	public static Platform[] getPlatformList() {
		return platforms().values().toArray(new Platform[0]);
	}

	/** Test hook: the account that signs in on the platform called name. */
	public static void setAccount(String name, String userId, String token, String nickname, String avatarUrl) {
		getPlatform(name).account = new String[] { userId, token, nickname, avatarUrl };
	}

	/** Test hook: forget every sign-in, listener and account set. */
	public static synchronized void reset() {
		platforms = null;
	}
}
