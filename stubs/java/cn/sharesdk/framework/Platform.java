/*
 * Stand-in for a ShareSDK platform: showUser signs in as the platform's account and share
 * completes; both answer the listener on a background thread, like the service they replace.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/** What a share sends: title, text, url, imageUrl ... */
	public static class ShareParams extends HashMap<String, Object> {
	}

	private final String name;
	private final String nicknameKey;
	private final String avatarKey;
	/** userId, token, nickname, avatar URL */
	String[] account;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name, String nicknameKey, String avatarKey) {
		this.name = name;
		this.nicknameKey = nicknameKey;
		this.avatarKey = avatarKey;
		String id = name.toLowerCase();
		account = new String[] { id + "_user", id + "_token", name + "用户", "http://img.citynews.example/img/purple.png" };
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.token != null;
	}

	public void removeAccount() {
		db.userId = null;
		db.token = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Nothing to choose here: the stand-in signs in without a client app. */
	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		final PlatformActionListener l = listener;
		final String[] a = this.account;
		new Thread(() -> {
			db.userId = a[0];
			db.token = a[1];
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put(nicknameKey, a[2]);
			res.put(avatarKey, a[3]);
			if (l != null) {
				l.onComplete(this, ACTION_USER_INFOR, res);
			}
		}).start();
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		new Thread(() -> {
			if (l != null) {
				l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
			}
		}).start();
	}
}
