/*
 * Produces today's date strings for display: a zero-padded "yyyy.MM.dd" date, a short Chinese
 * weekday label, and the lunar date returned by LunarCalendar. Each call reads the clock again, so
 * separate calls made around midnight can describe different days.
 */
package com.talvaza.niceWeather.util;

import com.talvaza.niceWeather.activity.deskWidget.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CTodayDate {
	
	public static String getTodayFormatDate() {
		
		// The pattern zero-pads its fields, so 5 March 2014 becomes "2014.03.05".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");     
        Date date = new Date();                             
        String todayNowDate = simpleDateFormat.format(date);
		
		
		return todayNowDate;
	}
	
	
	/**
	 * Maps a full weekday name such as "星期三" to its short form "周三". Any other input returns "".
	 */
	private static String dealWithWeekChar(String weekChar) {
		
		String todayWeek = "";
		
		switch(weekChar){
		
		case "星期一":
			
			todayWeek = "周一";
			
			break;
			
		case "星期二":
			
			todayWeek = "周二";
			
			break;
			
		case "星期三":
			
			todayWeek = "周三";
			
			break;
			
		case "星期四":
			
			todayWeek = "周四";
			
			break;
		case "星期五":
			
			todayWeek = "周五";
			
			break;
		case "星期六":
			
			todayWeek = "周六";
			
			break;
		case "星期日":
			
			todayWeek = "周日";
			
			break;
			
		default:
			
			break;
		}
		
		return todayWeek;
	}
	
	public static String getTodayFormatWeek() {
		
		// "EEEE" gives the full weekday name in the default locale. The Chinese names matched
		// above appear only under a Chinese locale; in other locales the result is "".
		SimpleDateFormat simpleDateWeekFormat = new SimpleDateFormat("EEEE");
		Date date = new Date();
		String todayweekTempString = simpleDateWeekFormat.format(date); 

		String todayNowWeek = dealWithWeekChar(todayweekTempString);
		
		
		return todayNowWeek;
	}
	
	
	public static String getTodayNongli(){
		
		String nongliString = LunarCalendar.getTodatToLunarday();
		
		return nongliString;
	}
	
	
	
	
}
