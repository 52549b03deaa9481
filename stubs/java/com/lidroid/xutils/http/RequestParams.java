// Stand-in for xUtils 2 written for this app: query parameters, and a POST body that is a UTF-8 form, or
// multipart/form-data once a file is added.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	/** Body parts in order: values are String or File. */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean hasFile;

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
		hasFile = true;
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryParams;
	}

	/** The POST body, or null when no body parameter was added. */
	public HttpEntity getEntity() {
		if (bodyParams.isEmpty()) {
			return null;
		}
		if (hasFile) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
			ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
			for (Object[] p : bodyParams) {
				if (p[1] instanceof File) {
					builder.addBinaryBody((String) p[0], (File) p[1]);
				} else {
					builder.addTextBody((String) p[0], (String) p[1], text);
				}
			}
			return builder.build();
		}
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Object[] p : bodyParams) {
			form.add(new BasicNameValuePair((String) p[0], (String) p[1]));
		}
		return new UrlEncodedFormEntity(form, StandardCharsets.UTF_8);
	}
}
