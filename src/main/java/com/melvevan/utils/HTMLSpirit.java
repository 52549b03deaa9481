/*
 * Strips markup from HTML strings and pulls image sources out of them, using regular expressions
 * only. Both methods are stateless and share only the precompiled img pattern.
 */
package com.melvevan.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML 文本处理
 */
public class HTMLSpirit {
	/**
	 * Group 1 is the src value without quotes. It stops at a quote, whitespace or '>', so an
	 * unquoted src also matches. Matching ignores case.
	 */
	private static final Pattern IMG_SRC = Pattern.compile(
			"<img\\b[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * 去掉 script、style 及所有标签，只留文字
	 */
	public static String delHTMLTag(String html) {
		if (html == null) {
			return null;
		}
		// Script and style blocks go first, with their contents, because the later tag pass would
		// leave their text behind. (?is) lets a block span lines. Only &nbsp; is unescaped.
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
				.replaceAll("<[^>]+>", "").replace("&nbsp;", " ").trim();
	}

	/**
	 * 取出所有 img 标签的 src
	 */
	public static List<String> getImgStr(String html) {
		List<String> list = new ArrayList<String>();
		if (html != null) {
			Matcher matcher = IMG_SRC.matcher(html);
			while (matcher.find()) {
				list.add(matcher.group(1));
			}
		}
		return list;
	}
}
