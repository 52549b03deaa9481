/*
 * Stores the logged-in user as one JSON string under key user in the private preferences file
 * user; no entry means logged out. Every getter reparses the stored string, and put does a
 * read-modify-write, so field updates persist only while someone is logged in. The class also
 * routes to login, draws user info into views and checks the session with the server.
 */
package com.melvevan.main.fragment.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.melvevan.base.Constants;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestStatus;
import com.melvevan.base.network.SimpleRequestHandler;

import java.text.MessageFormat;

/**
 * 登录用户：登录返回的data（含sessionId）以一个JSON串保存在SharedPreferences中
 */
public class User {
	public static final String SAVED_XML = "user";
	public static final String USER = "user";

	public interface OnLoginStatusListener {
		void onLoginStatus(boolean status);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(SAVED_XML, Context.MODE_PRIVATE);
	}

	/** 已保存的用户，未登录时为null */
	public static JSONObject getUserFromPref(Context context) {
		String user = getPrefs(context).getString(USER, null);
		// Parsed fresh on each call, so changes to the returned object are lost unless passed to
		// saveToPref.
		return user == null ? null : JSON.parseObject(user);
	}

	public static void saveToPref(Context context, JSONObject user) {
		// commit writes synchronously, so a read right after sees the new value.
		getPrefs(context).edit().putString(USER, user.toJSONString()).commit();
	}

	public static void removeUser(Context context) {
		getPrefs(context).edit().remove(USER).commit();
	}

	public static Integer getUserId(Context context) {
		JSONObject user = getUserFromPref(context);
		// Also null when the stored object has no ID.
		return user == null ? null : user.getInteger("ID");
	}

	public static String getSessionId(Context context) {
		JSONObject user = getUserFromPref(context);
		return user == null ? null : user.getString("sessionId");
	}

	/** 更新i贝 */
	public static void updateItem(Context context, int money) {
		put(context, "Money", money);
	}

	public static void updateItem(Context context, String key, String value) {
		put(context, key, value);
	}

	/**
	 * Does nothing when no user is stored, so an update never creates a partial login record.
	 */
	private static void put(Context context, String key, Object value) {
		JSONObject user = getUserFromPref(context);
		if (user != null) {
			user.put(key, value);
			saveToPref(context, user);
		}
	}

	/**
	 * 已登录返回true；否则打开登录界面并返回false
	 */
	public static boolean goToLoginActivity(Context context) {
		if (getUserFromPref(context) != null) {
			return true;
		}
		Intent intent = new Intent(LoginActivity.ACTION);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	/**
	 * 显示头像、昵称和i贝，未登录时显示默认头像和“未登录”
	 */
	public static void displayUser(Activity activity, ImageView ivPhoto, TextView tvName, TextView tvIBing,
			BitmapUtils bitmapUtils) {
		JSONObject user = getUserFromPref(activity);
		if (user == null) {
			ivPhoto.setImageResource(R.drawable.default_image);
			tvName.setText(R.string.user_not_login);
			// tvIBing is optional: callers that show no i贝 balance pass null.
			if (tvIBing != null) {
				tvIBing.setText("");
			}
			return;
		}
		String photo = user.getString("Photo");
		if (TextUtils.isEmpty(photo)) {
			ivPhoto.setImageResource(R.drawable.default_image);
		} else {
			bitmapUtils.display(ivPhoto, photo);
		}
		tvName.setText(user.getString("ScreenName"));
		if (tvIBing != null) {
			// getIntValue gives 0 when Money is missing, so the balance then shows as 0.
			tvIBing.setText("i贝：" + user.getIntValue("Money"));
		}
	}

	/** 侧滑菜单的用户信息 */
	public static void displayUserSlider(Activity activity, ImageView ivPhoto, TextView tvNick, TextView tvIBing,
			BitmapUtils bitmapUtils) {
		// Kept as a separate entry point for the side menu, but draws exactly like displayUser.
		displayUser(activity, ivPhoto, tvNick, tvIBing, bitmapUtils);
	}

	/**
	 * 向服务器确认保存的会话是否有效：code 0为true，否则false；网络失败不回调，未登录时不请求
	 */
	public static void loginStatus(Context context, final OnLoginStatusListener listener) {
		JSONObject user = getUserFromPref(context);
		if (user == null) {
			// With no stored user no request is sent and the listener is never called.
			return;
		}
		HttpRequestWrapper httpRequest = new HttpRequestWrapper(context);
		httpRequest.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					// Only successful responses reach the listener; network failures leave it
					// uncalled.
					listener.onLoginStatus(JSON.parseObject(result).getIntValue("code") == 0);
				}
			}
		}));
		httpRequest.send(MessageFormat.format(Constants.Url.GET_USER_INFO, user.getInteger("ID")));
	}
}
