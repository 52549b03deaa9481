package com.melvevan.base.network;

/**
 * 网络请求结果的回调
 */
public interface OnResponseHandlerListener {

	/**
	 * @param result 返回的内容（失败时为 {"code":"1","Msg":...}）
	 * @param status 请求状态
	 */
	void onResponseResult(String result, RequestStatus status);
}
