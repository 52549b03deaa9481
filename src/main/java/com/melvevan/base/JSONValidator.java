/*
 * Accepts only non-null text that fastjson validates as JSON with an object or an array at the top
 * level.
 */
package com.melvevan.base;

/**
 * 校验服务器返回的内容是否为格式正确的 JSON（对象或数组）。
 * HTML 页面、JSONP 形式的 ( ... ) 包裹内容及结尾多余字符都不算。
 */
public class JSONValidator {

	public boolean validate(String json) {
		if (json == null) {
			return false;
		}
		com.alibaba.fastjson.JSONValidator validator = com.alibaba.fastjson.JSONValidator.from(json);
		// A valid bare number or quoted string still fails here because its type is Value.
		return validator.validate() && validator.getType() != com.alibaba.fastjson.JSONValidator.Type.Value;
	}
}
