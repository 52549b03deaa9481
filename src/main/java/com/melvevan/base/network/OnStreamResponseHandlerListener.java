package com.melvevan.base.network;

import java.io.File;

/**
 * 文件流的响应接口。<br>
 * 通过该接口的回调，可以处理文件请求的各种情况处理。
 */
public interface OnStreamResponseHandlerListener {
	/**
	 * 请求结果的处理函数。<br>
	 * 这里可以根据请求结果的不同，给出不同的用户提示。
	 * @param file 下载得到的文件，失败或取消时为null。
	 * @param status 请求状态。
	 */
	public void onResponseResult(File file, RequestStatus status);
}
