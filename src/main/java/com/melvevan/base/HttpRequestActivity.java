/*
 * Activity base that creates one HttpRequestWrapper on the first getHttpRequest call and returns
 * that same instance afterwards.
 */
package com.melvevan.base;

import com.melvevan.base.network.HttpRequestWrapper;

/**
 * 用于进行http请求交互的基类
 */
public class HttpRequestActivity extends BaseActivity {

	private HttpRequestWrapper httpRequest;

	/**
	 * 获取请求包装类
	 * @return 请求包装类
	 */
	public HttpRequestWrapper getHttpRequest() {
		return httpRequest == null ? httpRequest = new HttpRequestWrapper(this) : httpRequest;
	}
	
}
