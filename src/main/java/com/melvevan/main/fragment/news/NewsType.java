/*
 * Kinds of news item; a list click picks the text or picture screen by them.
 */
package com.melvevan.main.fragment.news;

public enum NewsType {
	/**
	 * 文字新闻
	 */
	TEXT,
	
	/**
	 * 图片新闻
	 */
	PICTURE;
	
}
