/*
 * Maps xUtils string responses to an OnResponseHandlerListener the same way RequestHandler does,
 * but shows no dialog or other UI. Cancel and failure deliver a synthesized JSON body with code
 * "1". Success delivers the raw body as SUCCESS or HTML_OR_BAD_JSON, depending on the JSON check.
 */
package com.melvevan.base.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvevan.base.JSONValidator;

/**
 * 请求结果处理的类。用于处理不需要Toast的访问处理。<br>
 * 这里不定义任何（用户）弹出对话框信息。
 */
public class SimpleRequestHandler extends RequestCallBack<String> {
	private OnResponseHandlerListener responseHandler;
	private JSONValidator jsonValidator;

	/**
	 * 请求结果处理的类。<br>
	 * 不需要Toast输出的网络请求处理函数
	 * @param responseHandler 请求结果的回调句柄
	 */
	public SimpleRequestHandler(OnResponseHandlerListener responseHandler) {
		this.responseHandler = responseHandler;
		jsonValidator = new JSONValidator();
	}

	/**
	 * 当用户调用取消方法时执行的函数。
	 */
	@Override
	public void onCancelled() {
		if (null != responseHandler) {
			responseHandler.onResponseResult(String.format("{\"code\": \"1\", \"Msg\": \"%s\"}", "访问已取消"), RequestStatus.CANCELED);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (null != responseHandler) {
			// Logging happens only when a listener is set, and the reported body is built from
			// msg, not from the exception message.
			Log.d("数据加载出错原因", error.getMessage());
			String strFormat = String.format("{\"code\": \"1\", \"Msg\": %s}", JSON.toJSONString(String.valueOf(msg)));
			responseHandler.onResponseResult(strFormat, RequestStatus.FAILURE);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (null != responseHandler) {
			String result = responseInfo.result;
			// Validation only chooses the status; both branches send out the same raw result.
			if (jsonValidator.validate(result)) {
				responseHandler.onResponseResult(result, RequestStatus.SUCCESS);
			}else {
				responseHandler.onResponseResult(result, RequestStatus.HTML_OR_BAD_JSON);
			}
		}
	}

}
