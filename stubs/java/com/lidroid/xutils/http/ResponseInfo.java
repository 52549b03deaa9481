// Stand-in for xUtils 2 written for this app: the result of a successful request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/** The body as a UTF-8 string, or the downloaded file. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
