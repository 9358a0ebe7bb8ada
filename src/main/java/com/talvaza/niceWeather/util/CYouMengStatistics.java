/*
 * Reports user actions to Umeng analytics through MobclickAgent, and keeps no state between calls.
 * Each click or entry method sends one event, using a StaticParams constant as the event id. Each
 * stay method sends a duration event in whole seconds, measured from a start time in milliseconds
 * that the caller saved earlier.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;

import com.talvaza.niceWeather.util.staticParams.StaticParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;


public class CYouMengStatistics {
	
	public static void getInQidong(Context context){
		
		String recordString = StaticParams.get_in_qidong;
		
		MobclickAgent.onEvent(context , recordString);
		
	}
	
	public static void getInZhuye(Context context){
		
		String recordString = StaticParams.get_in_main_activity;
		
		MobclickAgent.onEvent(context, recordString);
	}
	
	public static void openCehuaMenu(Context context){
		
		String recordString = StaticParams.open_left_menu;
		
		MobclickAgent.onEvent(context, recordString);
		
	}
	
	public static void stayInZhuyeTime(Context context,long startTime){
		
		// Elapsed milliseconds are narrowed to int, so startTime must be an earlier
		// System.currentTimeMillis() value. A gap longer than about 24.8 days no longer fits.
		int stayMs = (int) (System.currentTimeMillis() - startTime);
		
		if(stayMs < Integer.MAX_VALUE)
		{
			// The duration goes twice, as the string attribute "stay_seconds" and as the numeric
			// value. Integer division truncates, so 12,345 ms gives "12" and 12.
			Map<String, String> map = new HashMap<String, String>();
			
			String stayTime = "stay_seconds";
			
			String staySecond = String.valueOf(stayMs / 1000);
			
			map.put(stayTime, staySecond);
			
			// onEventValue records the event id, the attribute map and the numeric value together.
			MobclickAgent.onEventValue(context, StaticParams.stay_in_main_activity, map, stayMs / 1000);
		}
	}
	
	public static void clickSetBtn(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_set_btn);
		
	}
	
	public static void clickSoftCenterBtn(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_soft_center_btn);
	}
	
	
	public static void clickWeatherWarn(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_weather_warn);
	}
	
	
	public static void selectCityWarn(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_warn_city_select);
	}
	
	public static void selectColor(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_color_select);
	}
	
	public static void clickPingfen(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.give_ping_fen);
	}
	
	public static void clickUpdate(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.check_update);
	}

	public static void clickFeedBack(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_feed_back);
	}
	
	
	public static void clickAbout(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_about_btn);
	}
	
	public static void clickHomeWeb(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_home_web_btn);
		
	}
	
	public static void stayInSoftCenterTime(Context context,long startTime){
		
		int stayMs = (int) (System.currentTimeMillis() - startTime);
		
		// Unlike the main-page timer, this event sends an empty attribute map, so only the numeric
		// seconds value is recorded.
		Map<String, String> map = new HashMap<String, String>();
		
		if(stayMs < Integer.MAX_VALUE)
		{
			MobclickAgent.onEventValue(context, StaticParams.stay_in_soft_center, map, stayMs / 1000);
		}
		
		
		
	}
	
	public static void clickMISUO(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_misuo_down_load_btn);
		
	}
	
	public static void clickShengwuzhong(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_shengwuzhong_down_load_btn);
		
	}
	
	public static void clickSuperFile(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_wenjianjiachaojijiamidashi_btn);
	}
	
	public static void clickCHK(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_chk_btn);
	}
	
	public static void clickClose3000(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_close_3000_btn);
	}
	
	public static void clickJiankong(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_jiankong_btn);
	}
	
	public static void clickU3000(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_u_3000_btn);
		
		
	}
	
	/**
	 * Follows the same pattern as the soft-center timer: an empty attribute map, with the whole
	 * seconds from startTime to now as the value.
	 */
	public static void stayInHomeWebTime(Context context,long startTime){
		
		int stayMs = (int) (System.currentTimeMillis() - startTime);
		
		Map<String, String> map = new HashMap<String, String>();
		
		if(stayMs < Integer.MAX_VALUE)
		{
			MobclickAgent.onEventValue(context, StaticParams.stay_in_home_web, map, stayMs / 1000);
		}
		
	}
	
	/**
	 * This feedback-page timer uses the same computation; a start 90,500 ms ago reports 90.
	 */
	public static void stayInFeedBackTime(Context context,long startTime){
		
		int stayMs = (int) (System.currentTimeMillis() - startTime);
		
		Map<String, String> map = new HashMap<String, String>();
		
		if(stayMs < Integer.MAX_VALUE)
		{
			MobclickAgent.onEventValue(context, StaticParams.stay_in_feed_back, map, stayMs / 1000);
		}
		
	}
	
	public static void clickSendFeedBack(Context context){
		
		MobclickAgent.onEvent(context, StaticParams.click_feed_back_btn);
		
	}
	
	
}
