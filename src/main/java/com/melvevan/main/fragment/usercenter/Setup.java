/*
 * Stores app settings as ints in the private "setup" preferences file and derives theme colours
 * from them. A stored 0 (DEFAULT) counts as unset, so each getter substitutes its own default:
 * font size 100, theme 1 and SEND_MESSAGE. Themes 1 to 4 map to red, sky blue, gray and orange.
 * saveTheme also copies the current theme to OLD_THEME before overwriting it.
 */
package com.melvevan.main.fragment.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.utils.SystemUtils;

/**
 * ClassName:Setup <br/>
 */
public class Setup {
	/**
	 * Preference keys in the SAVED_XML file.
	 */
	public static final String FONT_SIZE = "font_size";
	public static final String THEME = "theme";
	public static final String MESSAGE = "message";
	public static final String SAVED_XML = "setup";
	public static final String OLD_THEME = "old_theme";
	public static final String FIRST_RUN = "first_run";

	/**
	 * Values stored under MESSAGE; when nothing is saved, SEND_MESSAGE is returned.
	 */
	public static final int SEND_MESSAGE = 6;// 发送消息
	public static final int UNSEND_MESSAGE = 7;// 不发送消息
	/**
	 * Returned by get for a missing key, so saving 0 cannot be told apart from never saving.
	 */
	public static final int DEFAULT = 0;

	/**
	 * 设置字体大小
	 * 
	 * @param context
	 * @param font_size
	 */
	public static void saveFontSize(Context context, int font_size) {
		save(context, FONT_SIZE, font_size);
	}

	/**
	 * 获取字体大小
	 * 
	 * @param context
	 * @return
	 */
	public static int getFontSize(Context context) {
		// With nothing saved, get returns 0 and the size becomes 100.
		int fontSize = get(context, FONT_SIZE);
		if (fontSize == DEFAULT) {
			fontSize = 100;
		}
		return fontSize;
	}

	/**
	 * 设置应用主题
	 * 
	 * @param context
	 * @param theme
	 */
	public static void saveTheme(Context context, int theme) {
		// The old value must be saved first; e.g. on a fresh install saveTheme(2) leaves OLD_THEME
		// at 1 and THEME at 2.
		saveOldTheme(context);
		save(context, THEME, theme);
	}

	/**
	 * 保存原来的主题信息
	 * 
	 * @param context
	 */
	public static void saveOldTheme(Context context) {
		int theme = getTheme(context);
		save(context, OLD_THEME, theme);
	}

	/**
	 * 获取原来的主题
	 * 
	 * @param context
	 * @return
	 */
	public static int getOldTheme(Context context) {
		int oldTheme = get(context, OLD_THEME);
		if (oldTheme == DEFAULT) {
			oldTheme = 1;
		}
		return oldTheme;
	}

	/**
	 * 获取主题
	 * 
	 * @param context
	 * @return
	 */
	public static int getTheme(Context context) {
		int theme = get(context, THEME);
		if (theme == DEFAULT) {
			theme = 1;
		}
		return theme;
	}

	/**
	 * 设置信息发送方式
	 * 
	 * @param context
	 * @param message
	 */
	public static void saveMessage(Context context, int message) {
		save(context, MESSAGE, message);
	}

	/**
	 * 获取消息发送方式
	 * 
	 * @param context
	 * @return
	 */
	public static int getMessage(Context context) {
		int message = get(context, MESSAGE);
		if (message == DEFAULT) {
			message = SEND_MESSAGE;
		}
		return message;
	}

	/** 设置标题栏颜色 ***/
	public static void setTitleBarColor(Context context, FrameLayout titleBar) {
		int colorId = getRealColor(context);
		titleBar.setBackgroundColor(colorId);
	}

	/**
	 * 设置纯白或浅灰底色
	 * 
	 * @param context
	 * @param fl
	 */
	@SuppressWarnings("deprecation")
	public static void setViewBgColor(Context context, View fl) {
		// Only the gray theme (3) gets the light-gray background; every other theme gets white.
		if (getTheme(context) == 3) {
			fl.setBackgroundColor(context.getResources().getColor(R.color.app_gray2));
		} else {
			fl.setBackgroundColor(context.getResources().getColor(R.color.app_white));
		}
	}

	@SuppressWarnings("deprecation")
	public static void setLayoutBackgroundColor(Context context, ViewGroup ll) {
		if (getTheme(context) == 3) {
			ll.setBackgroundColor(context.getResources().getColor(R.color.app_gray2));
		} else {
			ll.setBackgroundColor(context.getResources().getColor(R.color.app_white));
		}
	}

	/** 改变状态栏颜色 */
	public static void setTintColor(Context context) {
		int theme = getTheme(context);
		// A stored theme outside 1–4 leaves the window unchanged.
		if (theme == 1) {// 红色
			SystemUtils.initWindow((Activity) context, R.color.app_red);
		} else if (theme == 2) {// 蓝色
			SystemUtils.initWindow((Activity) context, R.color.app_sky_blue);
		} else if (theme == 3) {// 灰色
			SystemUtils.initWindow((Activity) context, R.color.app_gray);
		} else if (theme == 4) {// 橙色
			SystemUtils.initWindow((Activity) context, R.color.app_orange);
		}
	}

	@SuppressWarnings("deprecation")
	public static int getRealColor(Context context) {
		int theme = getTheme(context);
		if (theme == 1) {// 红色
			return context.getResources().getColor(R.color.app_red);
		} else if (theme == 2) {// 蓝色
			return context.getResources().getColor(R.color.app_sky_blue);
		} else if (theme == 3) {// 灰色
			return context.getResources().getColor(R.color.app_gray);
		} else if (theme == 4) {// 橙色
			return context.getResources().getColor(R.color.app_orange);
		}
		return context.getResources().getColor(R.color.app_red);
	}

	public static int getRealColorRes(Context context) {
		int theme = getTheme(context);
		// Starts at red, so theme 1, with its empty branch, and unknown themes both return the red
		// resource id.
		int color = R.color.app_red;
		if (theme == 1) {// 红色
		} else if (theme == 2) {// 蓝色
			color = R.color.app_sky_blue;
		} else if (theme == 3) {// 灰色
			color = R.color.app_gray;
		} else if (theme == 4) {// 橙色
			color = R.color.app_orange;
		}
		return color;
	}

	/**
	 * 保存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	private static void save(Context context, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_XML, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 获取
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	private static int get(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(SAVED_XML, Context.MODE_PRIVATE);
		// A missing key reads as DEFAULT (0).
		return prefs.getInt(key, DEFAULT);
	}

	public static boolean isFirstRun(Context context) {
		int firstRun = get(context, FIRST_RUN);
		// The first call stores 1 and returns true, so every later call returns false.
		if (firstRun == Setup.DEFAULT) {
			save(context, FIRST_RUN, 1);
			return true;
		}
		return false;
	}
}
