package com.talvaza.niceWeather.activity.deskWidget;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期：由系统的农历历法算出今天的农历月日，如"八月初三"
 */
public class LunarCalendar {
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/** The widget asks every second, so the text is computed once a day. */
	private static int m_cachedDay = -1;
	private static String m_cachedLunarday;

	public static synchronized String getTodatToLunarday() {
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
		if (day != m_cachedDay) {
			ChineseCalendar lunar = new ChineseCalendar(today.getTime());
			int lunarMonth = lunar.get(ChineseCalendar.MONTH);
			int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
			String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
			m_cachedLunarday = leap + MONTHS[lunarMonth] + "月" + dayName(lunarDay);
			m_cachedDay = day;
		}
		return m_cachedLunarday;
	}

	/** 初一…初十，十一…十九，二十，廿一…廿九，三十 */
	private static String dayName(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20 || day == 30) {
			return DIGITS[day / 10] + "十";
		}
		return TENS[day / 10] + DIGITS[day % 10];
	}
}
