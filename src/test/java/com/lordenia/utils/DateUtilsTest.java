package com.lordenia.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DateUtilsTest {

	/** The coach calendar's 6x7 grid (Sunday first) across the year boundary: December 2025's days lead January 2026, February's follow. */
	@Test
	public void monthGridAcrossYearBoundary() {
		// 1 January 2026 is a Thursday, so row 0 starts on Sunday 28 December.
		int[][] jan = DateUtils.getDayOfMonthFormat(2026, 1);
		assertArrayEquals(new int[] { 28, 29, 30, 31, 1, 2, 3 }, jan[0]);
		assertArrayEquals(new int[] { 25, 26, 27, 28, 29, 30, 31 }, jan[4]);
		// 31 January ends row 4 on a Saturday, so row 5 is all February.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7 }, jan[5]);
		int[][] dec = DateUtils.getDayOfMonthFormat(2025, 12);
		assertArrayEquals(new int[] { 30, 1, 2, 3, 4, 5, 6 }, dec[0]);
		assertArrayEquals(new int[] { 28, 29, 30, 31, 1, 2, 3 }, dec[4]);
		assertArrayEquals(new int[] { 4, 5, 6, 7, 8, 9, 10 }, dec[5]);
	}
}
