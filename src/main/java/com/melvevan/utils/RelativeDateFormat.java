/*
 * Turns a Date into a short relative label in Chinese: seconds, minutes or hours ago, "yesterday",
 * a few days ago, and otherwise a yyyy-MM-dd date. format subtracts the date from the current
 * clock and picks a bucket by threshold, using the truncating toX unit helpers. specialTime
 * separately trims a date string for display.
 */
package com.melvevan.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化时间，显示为“5分钟前”等友好显示
 */
public class RelativeDateFormat {
	
	private static final long ONE_MINUTE = 60L * 1000L;
	private static final long ONE_HOUR = 60L * ONE_MINUTE;
	private static final long ONE_DAY = 24L * ONE_HOUR;
	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";
	
	/**
	 * Expects at least one ':'. It cuts from the last colon on, turns '/' into '-', and drops the
	 * first five characters (year plus separator) when the string starts with the current year, so
	 * "<this year>/05/06 10:20:30" becomes "05-06 10:20".
	 */
	public static String specialTime(String date){
		String time = date.substring(0, date.lastIndexOf(':')).replaceAll("/", "-");
		String result = new String(time);
		Calendar c = Calendar.getInstance();
		String currentYearStr = c.get(Calendar.YEAR) + "";
		if (time.startsWith(currentYearStr))
			result = time.substring(5);
		return result;
	}

	/**
	 * 根据date获取已经过去的时间
	 * 
	 * @param date
	 * @return
	 */
	public static String format(final Date date) {
		String isoDate = "";
		// A future date gives a negative delta, which falls into the first bucket and shows as one
		// second ago.
		final long delta = new Date().getTime() - date.getTime();
		if (delta < 1L * ONE_MINUTE) {
			final long seconds = toSeconds(delta);
			isoDate = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
		} else if (delta < 45L * ONE_MINUTE) {
			final long minutes = toMinutes(delta);
			isoDate = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
		} else if (delta < 24L * ONE_HOUR) {
			final long hours = toHours(delta);
			isoDate = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
		} else if (delta < 48L * ONE_HOUR) {
			// Anything from 24 to under 48 hours is "yesterday", whatever the calendar day.
			isoDate = "昨天";
		} else if (delta < 30L * ONE_DAY) {
			final long days = toDays(delta);
			// Day counts truncate, so 3.9 days shows 3. From 6 whole days on, the plain date is
			// shown instead.
			if(days <= 5){
				isoDate = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
			}else{
				isoDate = formatDate(date);
			}
		} else if (delta < 12L * 30L * ONE_DAY) {
			isoDate = formatDate(date);
		} else {
			isoDate = formatDate(date);			
		}
		return isoDate;
	}

	// ================================================================
	// private method
	// ================================================================
	private static long toSeconds(final long date) {
		return date / 1000L;
	}

	private static long toMinutes(final long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(final long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(final long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(final long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(final long date) {
		return toMonths(date) / 365L;
	}
	/***
	 * Date类转为String yyyy-MM-dd格式
	 * 
	 * @param date
	 *            Date类
	 * @return String 格式化时间
	 */
	private static String formatDate(Date date) {
		// A new SimpleDateFormat on each call keeps that non-thread-safe class from being shared
		// between callers; it uses the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

}
