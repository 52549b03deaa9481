package com.melvevan.base.network;

public enum RequestStatus {
	SUCCESS, // 表示请求成功，在回调接口中处理数据即可。
	FAILURE, // 表示访问失败，可直接根据实际情况进行提示。
	TIMEOUT, // 表示连接超时。
	CANCELED, // 表示用户手动取消访问。
	HTML_OR_BAD_JSON // 表示返回的内容可能是HTML或不符合json标准的字符串，需要用户进行详细判断。
	;
}
