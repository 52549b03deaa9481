package com.melvevan.main.fragment.news;

/**
 * 新闻用到的常量
 * 
 */
public interface News {

	/** 文章类型 图文 */
	static final int NEWS_TYPE_TEXT = 4;
    /** 收藏类型 新闻收藏 */
    static final int NEWS_FAV_TYPE = 1;
}
