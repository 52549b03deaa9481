/*
 * Turns xUtils string responses into a status plus body for an OnResponseHandlerListener, showing
 * a progress dialog while the request runs. onStart opens the dialog. Cancel, failure and success
 * each close it first, then report CANCELED, FAILURE, or SUCCESS/HTML_OR_BAD_JSON respectively.
 * Cancel and failure receive a synthesized JSON body with code "1".
 */
package com.melvevan.base.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvevan.base.JSONValidator;
import com.melvevan.widget.PrettyProgressDialog;

/**
 * 请求结果处理的类。
 */
public class RequestHandler extends RequestCallBack<String> {
	private OnResponseHandlerListener responseHandler;
	private Context context;
	private PrettyProgressDialog progressDialog;
	private String message;
	private JSONValidator jsonValidator;

	public RequestHandler(Context context, OnResponseHandlerListener responseHandler) {
		this(context, responseHandler, null);
	}

	/**
	 * 请求结果处理的类。
	 * @param context 弹出对话框信息的上下文。
	 * @param responseHandler 请求结果的回调句柄。
	 */
	public RequestHandler(Context context, OnResponseHandlerListener responseHandler, String message) {
		this.context = context;
		this.responseHandler = responseHandler;
		this.message = message;

		jsonValidator = new JSONValidator();
	}

	protected void startProgressDialog() {
		// The dialog appears only for an Activity context that is not finishing, and at most once
		// per handler; with a plain Context or a finishing Activity the request runs without a
		// dialog.
		if (null == progressDialog && context instanceof Activity) {
			Activity activity = (Activity)context;
			if(!activity.isFinishing()) {
				progressDialog = PrettyProgressDialog.createDialog(context);
				String strMessage = message == null ? context.getResources().getString(R.string.waiting) : message;
				progressDialog.setMessage(strMessage);
				progressDialog.show();
			}
		}
	}

	protected void closeProgressDialog() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onStart() {
		// 打开等待对话框
		startProgressDialog();
	}

	/**
	 * 当用户调用取消方法时执行的函数。
	 */
	@Override
	public void onCancelled() {
		closeProgressDialog();
		if (null != responseHandler) {
			responseHandler.onResponseResult(String.format("{\"code\": \"1\", \"Msg\": \"%s\"}", "访问已取消"), RequestStatus.CANCELED);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d(RequestHandler.class.getName(), error + "\r\n" + msg);
		// 关闭等待对话框
		closeProgressDialog();
		if (null != responseHandler) {
			// JSON.toJSONString quotes and escapes the message so the body stays valid JSON; a
			// null msg becomes the string "null", giving {"code": "1", "Msg": "null"}.
			String strFormat = String.format("{\"code\": \"1\", \"Msg\": %s}", JSON.toJSONString(String.valueOf(msg)));
			Log.d(RequestHandler.class.getName(), strFormat);
			responseHandler.onResponseResult(strFormat, RequestStatus.FAILURE);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 关闭等待对话框
		closeProgressDialog();
		if (null != responseHandler) {
			String result = responseInfo.result;
			// The raw body is passed either way; the status tells the listener whether it passed
			// the JSON check.
			if (jsonValidator.validate(result)) {
				responseHandler.onResponseResult(result, RequestStatus.SUCCESS);
			}else {
				responseHandler.onResponseResult(result, RequestStatus.HTML_OR_BAD_JSON);
			}
		}
	}

}
