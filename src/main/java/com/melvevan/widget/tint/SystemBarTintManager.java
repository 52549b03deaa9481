/*
 * Holds an on/off switch for status bar tinting. When it is on and the system is Android 5.0 or
 * later, it paints the activity's status bar with a color resource.
 */
package com.melvevan.widget.tint;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色（5.0 及以上直接设置状态栏颜色）
 */
public class SystemBarTintManager {
	private final Activity activity;
	private boolean statusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
	}

	/**
	 * @param colorRes 颜色资源 id
	 */
	public void setStatusBarTintResource(int colorRes) {
		// setStatusBarTintEnabled(true) must be called first. Otherwise, and below Lollipop, this
		// call does nothing.
		if (statusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}
}
