/*
 * Checks RelativeDateFormat.specialTime: slashes become dashes, seconds are dropped, and the year
 * stays only when it differs from the current one.
 */
package com.melvevan.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The times of tip-off rows (specialTime); plain Java, no Android. */
public class RelativeDateFormatTest {

	@Test
	public void specialTimeDropsSecondsAndThisYear() {
		// Taken from the clock, so these cases fall in the current year whenever run.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("9-10 14:23", RelativeDateFormat.specialTime(year + "/9/10 14:23:45"));
		assertEquals("1-5 8:03", RelativeDateFormat.specialTime(year + "/1/5 8:03:00"));
		assertEquals((year - 1) + "-12-31 23:59", RelativeDateFormat.specialTime((year - 1) + "/12/31 23:59:59"));
	}
}
