package com.melvevan.utils;

public class Tools {
	/**
	 * 依据页面总数及当前页面，生成“小圆点”分页效果 {@code total} = 0 时，返回空字符串
	 * @param total 页面总数
	 * @param current 当前页面
	 */
	public static String generatorDots(int total, int current) {
		if (total != 0) {
			String space = "  ";
			String dots = space;
			for (int i = 0; i < current; i++) {
				dots += "○" + space;
			}
			dots += "●" + space;
			for (int i = current + 1; i < total; i++) {
				dots += "○" + space;
			}
			return dots;
		} else
			return "";
	}
}
