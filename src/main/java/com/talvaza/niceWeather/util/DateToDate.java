/*
 * Builds six-day headers. getDate gives "month/day" labels starting at a given date, getWeek gives
 * the matching short weekday names, and the other helpers reshape Chinese date and weekday text.
 * Results are stored in static fields before being returned, so each call replaces the previous
 * list.
 */
package com.talvaza.niceWeather.util;

import java.util.ArrayList;

public class DateToDate {
	
	private static String PARAMETER_STRING = "年";
	
	private static ArrayList<String> date;
	
	public static ArrayList<String> getDate(int year, int month, int day){
		date = new ArrayList<String>();
		
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			date = largestDay(month, day, 31);
			break;
		
		case 4:
		case 6:
		case 9:
		case 11:
			date = largestDay(month, day, 30);
			break;
		default:
			// Applies the Gregorian leap rule: 2000 and 2024 give February 29 days, while 1900 and
			// 2023 give 28.
			if (year%400 == 0 || (year%4 == 0 && year%100 != 0)) {
				date = largestDay(month, day, 29);
			} else {
				date = largestDay(month, day, 28);
			}
			break;
		}
		return date;
	}
	
	private static ArrayList<String> largestDay(int month, int day, int daySum) {
		ArrayList<String> reDate = new ArrayList<String>();
		// Offset k moves to the next month once day + k reaches daySum. For example, month 1, day
		// 30, daySum 31 gives 1/30, 1/31, 2/1, 2/2, 2/3, 2/4.
		int[] monthArray = new int[] { month, (day + 1) / (daySum) + month,
				(day + 2) / (daySum) + month, (day + 3) / (daySum) + month,
				(day + 4) / (daySum) + month, (day + 5) / (daySum) + month };
		int[] dayArray = new int[] { day, day + 1, day + 2, day + 3, day + 4,
				day + 5 };

		int i = 0;
		for (i = 0; i < monthArray.length; i++) {
			// Month 13 wraps to January, so 12/31 is followed by 1/1.
			if (monthArray[i] > 12) {
				monthArray[i] = 1;
			}
		}


		for (i = 0; i < dayArray.length; i++) {
			if (dayArray[i] > daySum) {
				dayArray[i] = dayArray[i] - daySum;
			}
			// A day equal to daySum stays in the starting month, even though the division above
			// already pushed it into the next one.
			if (dayArray[i] == daySum) {
				monthArray[i] = month;
			}
		}
		for (i = 0; i < monthArray.length; i++) {
			reDate.add(String.valueOf(monthArray[i]) + "/" + dayArray[i]);
		}
		return reDate;
	}
	
	
	private static ArrayList<String> week;

	public static ArrayList<String> getWeek(String datebase_week) {
		week = new ArrayList<String>();
		
		// Only 星期一 to 星期六 map to 1 to 6. 星期日 and any other text give 0, which BigWeekDay shows as
		// 周日.
		int weekday = weekStringint(datebase_week);
		
		
		int day0 = weekday;
		// Modulo 7 wraps Saturday to Sunday, so "星期六" gives 周六, 周日, 周一, 周二, 周三, 周四.
		int day1 = (weekday + 1) % 7;
		int day2 = (weekday + 2) % 7;
		int day3 = (weekday + 3) % 7;
		int day4 = (weekday + 4) % 7;
		int day5 = (weekday + 5) % 7;

		
		week.add(BigWeekDay(day0));
		week.add(BigWeekDay(day1));
		week.add(BigWeekDay(day2));
		week.add(BigWeekDay(day3));
		week.add(BigWeekDay(day4));
		week.add(BigWeekDay(day5));

		return week;
	}
	
	public static int weekStringint(String week) {
		
		int changedWeek = 0; 
		
		switch(week){
		
		case "星期一":
			
			changedWeek = 1;
			
			break;
			
		case "星期二":
			
			changedWeek = 2;
			
			break;
			
		case "星期三":
			
			changedWeek = 3;
			
			break;
			
		case "星期四":
			
			changedWeek = 4;
			
			break;
			
		case "星期五":
			
			changedWeek = 5;
			
			break;
			
		case "星期六":
			
			changedWeek = 6;
			
			break;
			
			
		default:
			
			break;		
		}
		
		return changedWeek;
	}
	
	
	public static String BigWeekDay(int day) {
		String week = null;
		switch (day) {
		case 1:
			week = "周一";
			break;
		case 2:
			week = "周二";
			break;
		case 3:
			week = "周三";
			break;
		case 4:
			week = "周四";
			break;
		case 5:
			week = "周五";
			break;
		case 6:
			week = "周六";
			break;
		default:
			week = "周日";
			break;
		}
		return week;
	}
	
	public static String deleteYear(String cityDate){
		
		// Drops everything through the first "年", so "2014年3月5日" becomes "3月5日". Without "年",
		// indexOf is -1 and the whole string is returned.
		int yearContent = cityDate.indexOf(PARAMETER_STRING);
		
		cityDate = cityDate.substring(yearContent + 1);
		
		return cityDate;
		
	}
	
	public static String chagerdPoint(String data){
		
		char [] charData = data.toCharArray();
		
		String changedPoint = "";
		
		for (char c : charData) {
			
			// Turns "2014年3月5日" into "2014.3.5". The non-short-circuit | gives the same result as
			// || here.
			if(c == '年' | c == '月')
				c = '.';
			
			if(c != '日')
				changedPoint += c;
			
			
		}
		
		return changedPoint;
		
	}
	
	public static String weekNum(String week){
		
		// Turns "星期三" into "周三" and returns other text unchanged.
		if(week.contains("星期")){
			
			
			week = week.replace("星期", "周");
		}
		
		
		return week;
	}
	
}
