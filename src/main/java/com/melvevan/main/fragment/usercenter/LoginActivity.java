/*
 * Login screen with two routes that end in the same request method. Account login reads the two
 * text fields and builds a Login.ashx GET URL. QQ, Weibo and WeChat login ask ShareSDK for the
 * user's profile; the SDK callbacks pass the result through the Handler to handleMessage, then to
 * preparedLogin and thirdLogin, which build a thirdLogin.ashx URL. login(String) sends either URL
 * through the shared httpUtils client. On success it stores the returned user JSON with the
 * session cookie, starts push, returns RESULT_OK and closes. onCreate must run first, since it
 * creates httpUtils and handler and initialises ShareSDK.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseActivity;
import com.melvevan.main.fragment.usercenter.push.Push;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	public static final String ACTION = LoginActivity.class.getName();
	public static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Message codes for handleMessage; they share values with the LOGIN_* codes below but belong
	 * to a different domain.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Login type codes sent as the type query parameter: 2 for Weibo, 3 for QQ and 5 for WeChat.
	 */
	private static final int LOGIN_SINA = 2;
	private static final int LOGIN_QQ = 3;
	private static final int LOGIN_WECHAT = 5;

	@ViewInject(R.id.login_user_name)
	private EditText etUserName;
	@ViewInject(R.id.login_user_password)
	private EditText etPassword;
	@ViewInject(R.id.btn_login)
	private TextView tvLogin;
	@ViewInject(R.id.login_by_qq)
	private ImageView ivQQ;
	@ViewInject(R.id.login_by_wechat)
	private ImageView ivWeChat;
	@ViewInject(R.id.login_by_weibo)
	private ImageView ivWeiBo;

	/**
	 * Both login requests and getSession use this one client, so the session cookie read after
	 * login comes from the same cookie store that received the response.
	 */
	private HttpUtils httpUtils;
	private Handler handler;

	public void applyViewTheme() {
		tvLogin.setBackgroundColor(Setup.getRealColor(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		ViewUtils.inject(this);
		handler = new Handler(this);
		// ShareSDK is initialised here, before onClick can call ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		// The argument is the xUtils connection timeout in milliseconds, here 100 seconds.
		httpUtils = new HttpUtils(100000);
	}

	@OnClick({ R.id.btn_forget_password, R.id.login_by_qq, R.id.login_by_weibo, R.id.login_by_wechat })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forget_password:// 忘记密码
			Intent intent = new Intent(UseForgetPasswordActivity.ACTION);
			startActivity(intent);
			break;
		case R.id.login_by_qq:// qq登录
			Log.i(TAG, "QQ登录");
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			authorize(qzone);
			break;
		case R.id.login_by_weibo:// 微博登录
			Log.i(TAG, "微博登录");
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
			break;
		case R.id.login_by_wechat:// 微信登录
			Log.i(TAG, "微信登录");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);
			break;
		}

	}

	/** 第三方登录入口 */
	private void authorize(Platform plat) {
		// Registers this activity so that onComplete, onError and onCancel receive the platform's
		// result.
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		// 获取用户资料
		plat.showUser(null);
	}

	public void register(View v) {
		Intent intent = new Intent(RegisterActivity.ACTION);
		startActivity(intent);
	}

	/**
	 * 普通用户登录
	 * 
	 * @param v
	 */
	public void login(View v) {
		String userName = etUserName.getText().toString();
		String password = etPassword.getText().toString();
		// 登录地址
		String url = MessageFormat.format("http://api.portal.example/Login.ashx?account={0}&password={1}", EditUserActivity.encodeParam(userName), EditUserActivity.encodeParam(password));
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			toast(R.string.user_login_check);
		} else {
			login(url);
		}
	}

	/**
	 * 
	 * @param token
	 * @param userId
	 * @param screenName
	 *            用户昵称
	 * @param photo
	 *            用户头像URL
	 * @param type
	 *            2:新浪微博登录 3:QQ登录 5:微信登陆
	 */
	public void thirdLogin(String token, String userId, String screenName, String photo, int type) {
		// The int type goes in through {2}, and small codes such as 5 format as plain digits;
		// userId is only logged and not sent.
		String url = MessageFormat.format("http://api.portal.example/thirdLogin.ashx?screenname={0}&photo={1}&type={2}&token={3}", EditUserActivity.encodeParam(screenName), EditUserActivity.encodeParam(photo),
				type, EditUserActivity.encodeParam(token));
		Log.i(TAG, "用户ID:" + userId);
		login(url);
	}

	protected void login(String url) {
		// The response callbacks run as RequestCallBack methods, so they can show toasts and
		// finish this activity.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				toast(R.string.please_check_newwork);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i(TAG, result);
				JSONObject jsonObject = JSON.parseObject(result);
				int code = jsonObject.getIntValue("code");
				// The server reports failure with code 1 and shows its Msg text; any other code
				// counts as success, including a missing code, which getIntValue reads as 0.
				if (code == 1) {
					toast(jsonObject.getString("Msg"));
				} else {
					// 成功
					JSONObject user = jsonObject.getJSONObject("data");
					// 获取session
					String sessionId = getSession(httpUtils);
					user.put("sessionId", sessionId);
					User.saveToPref(LoginActivity.this, user);
					
					Push push = new Push(LoginActivity.this);
					push.startPush();
					// RESULT_OK tells the activity that started this screen that the login
					// succeeded.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * 获取sessionId
	 * 
	 * @param http
	 * @return
	 */
	private String getSession(HttpUtils http) {
		// The cast requires httpUtils to wrap a DefaultHttpClient; the loop returns the first
		// cookie with the matching name.
		DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
		CookieStore cs = dh.getCookieStore();
		List<Cookie> cookies = cs.getCookies();
		String sessionId = null;
		for (int i = 0; i < cookies.size(); i++) {
			if ("ASP.NET_SessionId".equals(cookies.get(i).getName())) {
				sessionId = cookies.get(i).getValue();
				break;
			}
		}
		return sessionId;
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@SuppressWarnings("unchecked")
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			// The token and user id are read here from the platform's stored data, then packed
			// into the array with the platform name and profile map. Index 0 is the name, 1 the
			// map, 2 the token and 3 the user id, which is the order handleMessage and
			// preparedLogin read them in.
			String token = platform.getDb().getToken();
			String userId = platform.getDb().getUserId();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res, token, userId };
			handler.sendMessage(msg);
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// Errors from every action are printed, but only user-info errors produce a toast.
		t.printStackTrace();
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];
			String userId = (String) objs[3];
			// 监听登录
			preparedLogin(objs, platform, userId);
		}
			break;
		}
		// Returns false for every message, including codes not handled here.
		return false;
	}

	/**
	 * 登录准备成功
	 * 
	 * @param objs
	 * @param platform
	 * @param userId
	 */
	@SuppressWarnings("unchecked")
	protected void preparedLogin(Object[] objs, String platform, String userId) {
		HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
		String nickName = null;
		String headerImage = null;
		String token = (String) objs[2];
		int type = 0;
		// Each platform names its profile fields differently. For example, a QQ profile gives
		// nickname and figureurl_2, so thirdLogin receives type 3. A name matching none of the
		// three leaves type 0 and both values null.
		if (platform == QZone.NAME) {// QQ登录
			type = LOGIN_QQ;
			nickName = (String) res.get("nickname");
			headerImage = (String) res.get("figureurl_2");
		} else if (platform == SinaWeibo.NAME) {// 微博登录
			type = LOGIN_SINA;
			nickName = (String) res.get("name");
			headerImage = (String) res.get("avatar_hd");
		} else if (platform == Wechat.NAME) {// 微信登录
			type = LOGIN_WECHAT;
			nickName = (String) res.get("nickname");
			headerImage = (String) res.get("headimgurl");
		}
		Log.i(TAG, "昵称：" + nickName);
		Log.i(TAG, "头像：" + headerImage);
		Log.i(TAG, "UserId：" + userId);
		thirdLogin(token, userId, nickName, headerImage, type);
	}

}
