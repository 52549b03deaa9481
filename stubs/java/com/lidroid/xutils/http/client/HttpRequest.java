// Stand-in for xUtils 2 written for this app: only the request method enum the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
