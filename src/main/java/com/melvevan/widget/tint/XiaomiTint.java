/*
 * Toggles the translucent status bar flag on an activity's window. Through reflection on
 * MIUI-specific classes, it also switches the status bar between dark and light text.
 */
package com.melvevan.widget.tint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 透明状态栏；小米（MIUI）状态栏深色字体
 */
public class XiaomiTint {

	public static void setTranslucentStatus(boolean on, Activity activity) {
		Window window = activity.getWindow();
		if (on) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * MIUI 的扩展接口，其它系统上没有这些类和方法，什么也不做
	 */
	public static void setStatusBarDarkMode(boolean darkmode, Activity activity) {
		Window window = activity.getWindow();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			// The field is static, so the object argument is ignored.
			int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
			Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
			// The second argument is the mask: darkmode true sets the flag bit and false clears
			// it. Any lookup or invoke failure is swallowed, leaving the window unchanged.
			setExtraFlags.invoke(window, darkmode ? flag : 0, flag);
		} catch (Exception e) {
			// 非 MIUI
		}
	}
}
