/*
 * Registration screen that requests an SMS code for a phone number, then submits phone, code and
 * password to RegisterCheck.ashx. Both requests go through one HttpRequestWrapper: each action
 * first installs its own response handler with setCallBack, then sends. Registration is only sent
 * after the terms box is ticked, and on success the screen closes so the user can log in.
 */
package com.melvevan.main.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;

import java.text.MessageFormat;

public class RegisterActivity extends BaseActivity {
	public static final String ACTION = RegisterActivity.class.getName();

	@ViewInject(R.id.login_phone_number)
	private EditText etPhoneNumber;
	@ViewInject(R.id.login_vertify_code)
	private EditText etCode;
	@ViewInject(R.id.login_user_password)
	private EditText etPassword;
	@ViewInject(R.id.btn_register)
	private TextView tvRegister;
	@ViewInject(R.id.agree)
	private CheckBox cbAgree;// 同意服务条款
	@ViewInject(R.id.send_code)
	private TextView tvSendCode;

	/**
	 * Shared by both requests; each call replaces the callback before sending, so the response is
	 * handled by the action that sent the request.
	 */
	private HttpRequestWrapper httpRequest;

	public void applyViewTheme() {
		int color = Setup.getRealColor(RegisterActivity.this);
		tvRegister.setBackgroundColor(color);
		tvSendCode.setBackgroundColor(color);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		// 注入控件
		ViewUtils.inject(this);

		// 初始化网络
		httpRequest = new HttpRequestWrapper();
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param v
	 */
	public void sendVertifyCode(View v) {
		httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {
			public void onResponseResult(String result, RequestStatus status) {
				if (RequestStatus.SUCCESS == status) {
					JSONObject obj = JSON.parseObject(result);
					toast(obj.getString("Msg"));
				}
			}
		}));
		// The server's Msg is shown whatever code it returns; nothing is shown when the request
		// status is not SUCCESS.
		httpRequest.send(MessageFormat.format("http://api.portal.example/Register.ashx?phonenumber={0}", EditUserActivity.encodeParam(etPhoneNumber.getText())));
	}

	/***
	 * 注册
	 * 
	 * @param v
	 */
	public void register(View v) {
		// Without the terms box ticked, only a toast is shown and no request is made.
		if (!cbAgree.isChecked()) {
			toast("您没有同意《i株洲通行证及服务条款》");
		} else {
			httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {
				public void onResponseResult(String result, RequestStatus status) {
					if (RequestStatus.SUCCESS == status) {
						JSONObject obj = JSON.parseObject(result);
						// Code 1 means rejection and its Msg is shown; any other code is treated
						// as successful registration.
						if (obj.getIntValue("code") == 1) {
							toast(obj.getString("Msg"));
						} else {
							toast("注册成功，请登陆");
							finish();
						}
					}
				}
			}));
			httpRequest.send(MessageFormat.format("http://api.portal.example/RegisterCheck.ashx?phonenumber={0}&code={1}&password={2}",
					EditUserActivity.encodeParam(etPhoneNumber.getText()), EditUserActivity.encodeParam(etCode.getText()), EditUserActivity.encodeParam(etPassword.getText())));
		}
	}

	/**
	 * 服务条款
	 * 
	 * @param v
	 */
	public void desc(View v) {
		Intent intent = new Intent(RegisterDescActivity.ACTION);
		startActivity(intent);
	}
}
