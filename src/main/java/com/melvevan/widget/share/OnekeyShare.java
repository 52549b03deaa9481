/*
 * Collects the share fields into one ShareSDK parameter set through the setters. show then lists
 * every registered platform by name in a dialog. Picking one sets SSO and the listener on that
 * platform and shares the collected parameters. The negative button or cancelling the dialog
 * reports onCancel instead. The setters can be called in any order before show, and every share
 * reuses the same parameters.
 */
package com.melvevan.widget.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享：对话框列出ShareSDK的各平台，选中一个就把设置的内容分享过去，
 * 结果在主线程交给setCallback的监听
 */
public class OnekeyShare {
	/**
	 * The keys have fixed names, and calling a setter again replaces the earlier value.
	 */
	private final Platform.ShareParams params = new Platform.ShareParams();
	private boolean disableSSO;
	private PlatformActionListener callback;

	/** 列表对话框只有一种样式 */
	public void setTheme(OnekeyShareTheme theme) {
	}

	/**
	 * One-way: once disabled, SSO stays off for every later share from this instance.
	 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// A dialog row's index equals the array index, so which selects the matching platform
		// directly.
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(names, (dialog, which) -> share(platforms[which]))
				.setNegativeButton("取消", (dialog, which) -> cancel())
				.setOnCancelListener(dialog -> cancel())
				.show();
	}

	private void cancel() {
		if (callback != null) {
			// No platform was chosen, so null is passed along with the share action.
			callback.onCancel(null, Platform.ACTION_SHARE);
		}
	}

	private void share(Platform platform) {
		platform.SSOSetting(disableSSO);
		// With no callback the platform gets null. With one, every result is wrapped so it reaches
		// the callback on the main thread.
		platform.setPlatformActionListener(callback == null ? null : new MainThreadListener(callback));
		platform.share(params);
	}

	/** 平台在后台线程回调，监听里有Toast，转到主线程 */
	private static class MainThreadListener implements PlatformActionListener {
		private final PlatformActionListener listener;
		/**
		 * Bound to the main looper, so the posts run on the UI thread whatever thread the platform
		 * calls from.
		 */
		private final Handler main = new Handler(Looper.getMainLooper());

		MainThreadListener(PlatformActionListener listener) {
			this.listener = listener;
		}

		public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
			// The listener runs later, after this method has returned, not inside the platform's
			// own call.
			main.post(() -> listener.onComplete(platform, action, res));
		}

		public void onError(final Platform platform, final int action, final Throwable t) {
			main.post(() -> listener.onError(platform, action, t));
		}

		public void onCancel(final Platform platform, final int action) {
			main.post(() -> listener.onCancel(platform, action));
		}
	}
}
