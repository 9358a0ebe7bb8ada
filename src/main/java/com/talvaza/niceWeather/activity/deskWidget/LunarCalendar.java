/*
 * Turns today's date into a lunar month-and-day label. getTodatToLunarday counts whole days from
 * the table's first 正月初一. lunarday then peels off whole lunar years and months using yearDays and
 * monthDays over the packed LUNAR_YEARS entries. dayName spells the day that remains, and the
 * label is cached until the calendar day changes.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历日期：从农历月份表算出今天的农历月日，如"八月初三"（2000年至2100年）
 */
public class LunarCalendar {
	/**
	 * One entry per lunar year from 2000 (whose 正月初一 is 2000-02-05) to 2100. The low four bits
	 * are the leap month (0 for none); bit 4 + k is set when the year's k-th month, the leap
	 * month counted in its place, has 30 days rather than 29.
	 */
	private static final int[] LUNAR_YEARS = {
			0x06930, 0x152b4, 0x052b0, 0x0a5b0, 0x155a2, 0x056a0, 0x1b557, 0x0ba40, 0x0b490, 0x1a935,
			0x0a950, 0x052d0, 0x0a6d4, 0x0ab50, 0x15aa9, 0x05d20, 0x0da50, 0x1d4a6, 0x0e4a0, 0x0c950,
			0x152e4, 0x05560, 0x0ab50, 0x15b22, 0x06d20, 0x0ea56, 0x0f250, 0x064a0, 0x0c975, 0x04ab0,
			0x055b0, 0x0ad63, 0x0b690, 0x1752b, 0x0b520, 0x0b250, 0x1a4b6, 0x0a4b0, 0x04ab0, 0x055b5,
			0x05ad0, 0x0b6a0, 0x1b522, 0x0d920, 0x1d257, 0x0d250, 0x0a550, 0x14ad5, 0x04b60, 0x05b50,
			0x0daa3, 0x0ec90, 0x1e928, 0x0e920, 0x0d260, 0x0a566, 0x0a570, 0x04d60, 0x06d54, 0x07550,
			0x07490, 0x0e933, 0x06930, 0x152b7, 0x052b0, 0x0a5b0, 0x155a5, 0x056a0, 0x0b650, 0x174a4,
			0x0b490, 0x1a958, 0x0a950, 0x052d0, 0x0aad6, 0x0ab50, 0x05aa0, 0x0ba54, 0x0da50, 0x0d4a0,
			0x1c953, 0x0c960, 0x194e7, 0x05560, 0x0ab50, 0x15b25, 0x06d20, 0x0ea50, 0x0e4a4, 0x068b0,
			0x0c978, 0x04ab0, 0x055b0, 0x0ad66, 0x0b6a0, 0x07520, 0x17254, 0x0b450, 0x0a8b0, 0x149b2,
			0x04ab0 };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	/** The widget asks every second, so the text is worked out once a day. */
	private static int m_cachedDay = -1;
	private static String m_cachedLunarday;

	public static synchronized String getTodatToLunarday() {
		Calendar today = Calendar.getInstance();
		// DAY_OF_YEAR never exceeds 366, so year times 1000 plus it gives each day its own key.
		int day = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
		if (day != m_cachedDay) {
			Calendar midnight = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
			// Dividing as a double and rounding absorbs a daylight-saving hour: a span one hour
			// short, such as 23 h = 0.958 days, rounds to 1 where integer division would drop a
			// day.
			long fromFirst = Math.round((midnight.getTimeInMillis()
					- new GregorianCalendar(2000, Calendar.FEBRUARY, 5).getTimeInMillis()) / (double) DAY_MILLIS);
			m_cachedLunarday = lunarday((int) fromFirst);
			m_cachedDay = day;
		}
		return m_cachedLunarday;
	}

	/** The lunar month and day of the day that many days after 2000's 正月初一. */
	private static String lunarday(int days) {
		int year = 0;
		// Days beyond the table's last year run the index off the array and throw
		// ArrayIndexOutOfBoundsException.
		while (days >= yearDays(LUNAR_YEARS[year])) {
			days -= yearDays(LUNAR_YEARS[year]);
			year++;
		}
		int info = LUNAR_YEARS[year];
		int leapMonth = info & 0xf;
		int month = 0;
		while (days >= monthDays(info, month)) {
			days -= monthDays(info, month);
			month++;
		}
		String name;
		// Month indices count the leap month in its place: with leapMonth 4, indices 0 to 3 are 正
		// to 四, index 4 is 闰四, and index 5 maps back to 五 via month - 1.
		if (leapMonth == 0 || month < leapMonth) {
			name = MONTHS[month];
		} else if (month == leapMonth) {
			name = "闰" + MONTHS[leapMonth - 1];
		} else {
			name = MONTHS[month - 1];
		}
		// The remainder is zero-based, so +1 makes the first day of the month 初一.
		return name + "月" + dayName(days + 1);
	}

	private static int yearDays(int info) {
		int days = 0;
		// Thirteen months when the low four bits name a leap month, otherwise twelve; with no bits
		// set that is 12 × 29 = 348 days.
		for (int month = 0; month < ((info & 0xf) == 0 ? 12 : 13); month++) {
			days += monthDays(info, month);
		}
		return days;
	}

	private static int monthDays(int info, int month) {
		// Month index 0 reads bit 4 (0x10); a set bit gives 30 days and a clear bit gives 29.
		return ((info >> (4 + month)) & 1) == 1 ? 30 : 29;
	}

	/** 初一…初十，十一…十九，二十，廿一…廿九，三十 */
	private static String dayName(int day) {
		// Without this case TENS[1] + DIGITS[0] would give 十十; other days take the general path,
		// so 15 gives 十五 and 21 gives 廿一.
		if (day == 10) {
			return "初十";
		}
		if (day == 20 || day == 30) {
			return DIGITS[day / 10] + "十";
		}
		return TENS[day / 10] + DIGITS[day % 10];
	}
}
