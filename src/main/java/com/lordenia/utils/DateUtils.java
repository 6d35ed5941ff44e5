/*
 * Calendar helpers: the current year, the month numbered 1 to 12, a six-week month grid, and a
 * localized date-time label.
 */
package com.lordenia.utils;

import java.util.Calendar;

import android.content.Context;

/**
 * 日期工具
 */
public class DateUtils {

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1-12 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 某月的日历:6行7列,周日开始,首行前面是上月的日子,末尾是下月的1、2、3...
	 */
	public static int[][] getDayOfMonthFormat(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// Column of the 1st, 0 for Sunday to 6 for Saturday.
		int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Adding -1 month wraps January to the previous December.
		c.add(Calendar.MONTH, -1);
		int prevDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int[][] grid = new int[6][7];
		for (int i = 0; i < 42; i++) {
			int day = i - first + 1;
			// E.g. a month starting on Wednesday after a 30-day month: first is 3, so cells 0 to 2
			// hold 28 to 30 and cell 3 holds 1.
			grid[i / 7][i % 7] = day < 1 ? prevDays + day : day > days ? day - days : day;
		}
		return grid;
	}

	/** 刷新时间 */
	public static String getTimeLabel(Context context) {
		return android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
				android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
						| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
	}
}
