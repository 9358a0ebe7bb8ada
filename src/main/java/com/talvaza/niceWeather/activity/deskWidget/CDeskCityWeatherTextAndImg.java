/*
 * Fills a desk widget's RemoteViews from a City record and from the current clock. setCityWeather
 * writes the temperature, city name, air-quality grade and weather icon. setTime writes hour and
 * minute, month/day, a short weekday and the lunar day. Callers build a fresh RemoteViews, call
 * one or both of these, then push it through AppWidgetManager.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RemoteViews;

import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CDeskCityWeatherTextAndImg {
	/**
	 * When city is null, no city fields are set on the views.
	 */
	public static void setCityWeather(Context context, City city, RemoteViews view)
	{
		if (city != null)
		{
			showCityData(view, city);
		}
	}
	

	private static void showCityData(RemoteViews view, City city) {
		// 设置温度
		if (city.getCurrentTemp().contains("暂无"))
		{
			view.setTextViewText(R.id.desk_weather_current_temp, "无");
		}else {
			view.setTextViewText(R.id.desk_weather_current_temp, city.getCurrentTemp());
			view.setImageViewResource(R.id.desk_weather_sign, R.drawable.wenbiao);
		}
		// 设置城市名称
		view.setTextViewText(R.id.desk_weather_city_name, city.getCityName());
		// 设置PM
		view.setTextViewText(R.id.desk_weather_pm, "空气质量: " + dealWithPM(city.getKongqizhiliang()));
		// 设置天气图标
		view.setImageViewResource(R.id.desk_weather_img, getWeatherImage(city));
	}
	
	/**
	 * Reduces the air-quality text to three grades. "优" and "良" pass through, the two middle
	 * pollution levels become "中", and any other text becomes "差".
	 */
	public static String dealWithPM(String pm)
	{
		String tmp;
		if (pm.equals("优") || pm.equals("良"))
		{
			tmp = pm;
		}
		else if (pm.equals("轻度污染") || pm.equals("中度污染"))
		{
			tmp = "中";
		}
		else
		{
			tmp = "差";
		}

		
		return tmp;
	}
	/**
	 * The icon comes from both day images, img1 and img2, and is chosen by the blue-skin selector.
	 */
	public static int getWeatherImage(City city)
	{
		String strAfternoon = city.getImg1();
		String strNight = city.getImg2();
		TianqiIconSelecter iconSelector = TianqiIconSelecter.getInstance(TianqiIconSelecter.SKIN_BLUE);
		return iconSelector.getDeskWeatherImage(strAfternoon, strNight);

	}
	/**
	 * Maps a full Chinese weekday name to its short form. Any other text, such as a weekday
	 * formatted in a non-Chinese locale, yields an empty string.
	 */
	private static String dealWithWeekChar(String strWeekNum)
	{
		String tmp = "";
		switch(strWeekNum)
		{
			case "星期一":
			{
				tmp = "周一";
			}
			break;
			case "星期二":
			{
				tmp = "周二";
			}
			break;
			case "星期三":
			{
				tmp = "周三";
			}
			break;
			case "星期四":
			{
				tmp = "周四";
			}
			break;
			case "星期五":
			{
				tmp = "周五";
			}
			break;
			case "星期六":
			{
				tmp = "周六";
			}
			break;
			case "星期日":
			{
				tmp = "周日";
			}
			break;
			default:
			break;
		}
		return tmp;
	}
	public static void setTime(RemoteViews view)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // After splitting, index 1 is the month, 2 the day, 3 the hour and 4 the minute.
        String[] time = sdf.format(new Date()).split("-");
        // Parsing the hour drops its leading zero, so 09:07 shows as "9 : 07" while the minute
        // keeps two digits.
        int iTime = Integer.parseInt(time[3]);
        // 设置时间
    	view.setTextViewText(R.id.desk_weather_time, iTime + " : " + time[4]);
    	// 设置日期
    	view.setTextViewText(R.id.desk_weather__date, time[1] + "/" + time[2]);
    	// 设置周次
    	SimpleDateFormat sdfWeekDay = new SimpleDateFormat("EEEE");
    	// "EEEE" gives the weekday name in the default locale; only Chinese names get a short
    	// label.
    	String weekNum = sdfWeekDay.format(new Date());
    	view.setTextViewText(R.id.desk_weather__week, dealWithWeekChar(weekNum));
    	view.setTextViewText(R.id.desk_weather__nongli, LunarCalendar.getTodatToLunarday());
	}

}
