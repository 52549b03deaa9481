/*
 * Password reset in two steps. sendVertifyCode asks the server to send a code to the phone number,
 * and submit sends the phone, code and new password. Both use one HttpRequestWrapper and set a new
 * callback right before each send, so each response is handled for the request just issued.
 */
package com.melvevan.main.fragment.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melvevan.base.BaseActivity;
import com.melvevan.base.Constants;
import com.melvevan.base.network.HttpRequestWrapper;
import com.melvevan.base.network.OnResponseHandlerListener;
import com.melvevan.base.network.RequestHandler;
import com.melvevan.base.network.RequestStatus;

import java.text.MessageFormat;

/**
 * 找回密码
 */
public class UseForgetPasswordActivity extends BaseActivity {
	public static final String ACTION = UseForgetPasswordActivity.class.getName();

	@ViewInject(R.id.login_phone_number)
	private EditText etPhoneNumber;
	@ViewInject(R.id.login_vertify_code)
	private EditText etCode;
	@ViewInject(R.id.login_user_password)
	private EditText etPassword;
	@ViewInject(R.id.btn_submit)
	private TextView tvSubmit;
	@ViewInject(R.id.send_code)
	private TextView tvSendCode;

	private HttpRequestWrapper httpRequest;

	/**
	 * Runs from onStart, which comes after onCreate has injected the views, so the buttons are
	 * already bound here.
	 */
	public void applyViewTheme() {
		int color = Setup.getRealColor(this);
		tvSubmit.setBackgroundColor(color);
		tvSendCode.setBackgroundColor(color);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forget_password);
		// Must follow setContentView, because injection looks up the annotated ids in the current
		// layout.
		ViewUtils.inject(this);
		httpRequest = new HttpRequestWrapper();
	}

	/** 发送短信验证码 */
	public void sendVertifyCode(View v) {
		httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {
			public void onResponseResult(String result, RequestStatus status) {
				if (RequestStatus.SUCCESS == status) {
					toast(JSON.parseObject(result).getString("Msg"));
				}
			}
		}));
		// The phone number goes through encodeParam before it is put into the URL pattern, as do
		// all three inputs in submit.
		httpRequest.send(MessageFormat.format(Constants.Url.FORGET_PASSWORD_CODE, EditUserActivity.encodeParam(etPhoneNumber.getText())));
	}

	/** 设置新密码 */
	public void submit(View v) {
		httpRequest.setCallBack(new RequestHandler(this, new OnResponseHandlerListener() {
			public void onResponseResult(String result, RequestStatus status) {
				if (RequestStatus.SUCCESS == status) {
					JSONObject obj = JSON.parseObject(result);
					// Code 1 means the reset was refused and Msg gives the reason. Any other code
					// counts as success, so the screen closes.
					if (obj.getIntValue("code") == 1) {
						toast(obj.getString("Msg"));
					} else {
						toast("密码已重置，请登录");
						finish();
					}
				}
			}
		}));
		httpRequest.send(MessageFormat.format(Constants.Url.FORGET_PASSWORD_CHECK, EditUserActivity.encodeParam(etPhoneNumber.getText()), EditUserActivity.encodeParam(etCode.getText()),
				EditUserActivity.encodeParam(etPassword.getText())));
	}
}
