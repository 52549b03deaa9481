/*
 * Uploads one file by POST to a fixed URL and hands the server's reply to a caller callback. Each
 * upload puts the file in a parameter map and installs a new RequestHandler on the shared
 * HttpRequestWrapper before sending; that handler shows a progress dialog with the given message.
 * On SUCCESS the raw body goes to OnUploadFinished; any other status shows a network toast
 * instead.
 */
package com.melvevan.base.network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvalio.zhuzhounews.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于上传文件的类。
 */
public class FileUploader {
	/**
	 * 上传结束事件的委托类。
	 */
	public interface OnUploadFinished {
		/**
		 * 上传结束的回调方法。
		 * @param result 服务器端返回的结果
		 */
		void finished(String result);
	}
	private Context context;
	/**
	 * One wrapper serves every upload from this uploader, and each upload call replaces its
	 * callback before sending.
	 */
	private HttpRequestWrapper httpRequest;

	public FileUploader(Context context) {
		this.context = context;

		httpRequest = new HttpRequestWrapper(context);
		// The wrapper would otherwise default to GET; POST is needed so bindParameters puts the
		// File in the request body.
		httpRequest.setMethod(HttpRequestWrapper.POST);
	}

	/**
	 * 生成上传请求的URL。
	 * @return 固定的上传URL。
	 */
	public String getURL() {
		return "http://api.citynews.example/upload.ashx";
	}

	/**
	 * 上传文件的方法。
	 * @param file 要上传的文件。
	 * @param message 上传时的显示对话框的提示语。
	 * @param uploadFinished 上传结束的事件。
	 */
	public void upload(File file, String message, final OnUploadFinished uploadFinished) {
		// Sends the file under the form key "image1".
		upload("image1", file.getPath(), message, uploadFinished);
	}

	/**
	 * 上传文件的方法。
	 * @param paramKey 要上传的文件对应的键。
	 * @param fileName 要上传的文件的名字。
	 * @param message 上传时的显示对话框的提示语。
	 * @param uploadFinished 上传结束的事件。
	 */
	public void upload(String paramKey, String fileName, String message, final OnUploadFinished uploadFinished) {
		Map<String, Object> params = createParams(paramKey, fileName);
		httpRequest.setCallBack(new RequestHandler((Activity)context, new OnResponseHandlerListener() {

			@Override
			public void onResponseResult(String result, RequestStatus status) {
				if (status == RequestStatus.SUCCESS) {
					// 保证上传成功时才调用即可
					uploadFinished.finished(result);
				}else {
					Toast.makeText(context, R.string.please_check_newwork, Toast.LENGTH_SHORT).show();
				}
			}
		}, message));
		httpRequest.send(getURL(), params);
	}

	protected Map<String, Object> createParams(String key, File value) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);

		return params;
	}

	protected Map<String, Object> createParams(String key, String fileName) {
		return createParams(key, new File(fileName));
	}
}
