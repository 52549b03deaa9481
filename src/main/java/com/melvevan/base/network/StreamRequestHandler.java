/*
 * Drives a progress dialog through a file download and reports the downloaded File to an
 * OnStreamResponseHandlerListener. onStart shows the dialog, and onLoading rewrites its text with
 * byte counts. Cancel or failure close the dialog and report a null file. On success the listener
 * gets the file at once, while the dialog shows the end text and closes one second later.
 */
package com.melvevan.base.network;

import android.content.Context;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvevan.widget.PrettyProgressDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 请求结果处理的类。
 */
public class StreamRequestHandler extends RequestCallBack<File> {
	private OnStreamResponseHandlerListener responseHandler;
	private Context context;
	private PrettyProgressDialog progressDialog;
	private String message;

	public StreamRequestHandler(Context context, OnStreamResponseHandlerListener responseHandler) {
		this(context, responseHandler, null);
	}

	/**
	 * 请求Stream处理的类
	 * @param context 弹出对话框信息的上下文。
	 * @param responseHandler 请求结果的回调句柄。
	 */
	public StreamRequestHandler(Context context, OnStreamResponseHandlerListener responseHandler, String message) {
		this.context = context;
		this.responseHandler = responseHandler;
		this.message = message;
	}

	protected void startProgressDialog() {
		if (null == progressDialog) {
			// Unlike RequestHandler, there is no Activity check here; the dialog is created once
			// and shown again on later starts.
			progressDialog = PrettyProgressDialog.createDialog(context);
		}

		progressDialog.show();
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
		// This runs after showing the dialog, since startProgressDialog ensures progressDialog
		// exists at this point; a null message falls back to R.string.begin_download.
		String strMessage = message == null ? context.getResources().getString(R.string.begin_download) : message;
		progressDialog.setMessage(strMessage);
	}

	/**
	 * 当用户调用取消方法时执行的函数。
	 */
	@Override
	public void onCancelled() {
		closeProgressDialog();
		if (null != responseHandler) {
			responseHandler.onResponseResult(null, RequestStatus.CANCELED);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		String progressText = context.getResources().getString(R.string.download_progress);
		// Both counts are passed as strings, so 2 KB of 10 KB fills the format with "2048" and
		// "10240".
		progressDialog.setMessage(String.format(progressText, String.valueOf(current), String.valueOf(total)));
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 关闭等待对话框
		closeProgressDialog();
		if (null != responseHandler) {
			responseHandler.onResponseResult(null, RequestStatus.FAILURE);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		progressDialog.setMessage(context.getResources().getString(R.string.end_download));
		// 1000毫秒后关闭等待对话框
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread one second after success.
				closeProgressDialog();
			}
		}, 1000);
		if (null != responseHandler) {
			responseHandler.onResponseResult(responseInfo.result, RequestStatus.SUCCESS);
		}
	}

}
