package com.melvevan.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The times of tip-off rows (specialTime) and of comments (format); plain Java, no Android. */
public class RelativeDateFormatTest {

	@Test
	public void specialTimeDropsSecondsAndThisYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("9-10 14:23", RelativeDateFormat.specialTime(year + "/9/10 14:23:45"));
		assertEquals("1-5 8:03", RelativeDateFormat.specialTime(year + "/1/5 8:03:00"));
		assertEquals((year - 1) + "-12-31 23:59", RelativeDateFormat.specialTime((year - 1) + "/12/31 23:59:59"));
	}

	@Test
	public void formatCountsBackThenGivesTheDate() {
		long now = new Date().getTime(), m = 60000L, h = 60 * m;
		assertEquals("30秒前", RelativeDateFormat.format(new Date(now - 30000)));
		assertEquals("44分钟前", RelativeDateFormat.format(new Date(now - 44 * m)));
		assertEquals("1小时前", RelativeDateFormat.format(new Date(now - 45 * m)));
		assertEquals("23小时前", RelativeDateFormat.format(new Date(now - 23 * h - 59 * m)));
		assertEquals("昨天", RelativeDateFormat.format(new Date(now - 30 * h)));
		assertEquals("5天前", RelativeDateFormat.format(new Date(now - 5 * 24 * h - h)));
		Date old = new Date(now - 6 * 24 * h - h);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(old), RelativeDateFormat.format(old));
	}
}
