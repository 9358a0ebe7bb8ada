/*
 * Holds the app's shared constants as public static fields: version and identity values for update
 * checks, download addresses, timing values, layout ratios, reference text sizes in pixels, keys
 * for the city notice settings, and names of statistics events. Nothing here has behaviour; other
 * code reads the fields directly, so changing a value changes it for every reader at once.
 */
package com.talvaza.niceWeather.util.staticParams;

public class StaticParams {
	/******************************************板本更新****************************************/
	public static int JUDGEFORUPDATE = 0;
	public static final int DOWNROME = 12;
	public static final int THREAD_DELAY = 2000;
	public static final String appName = "天气预报";
	/**
	 * appName, appVersion and appId identify this app and build; appVersion is an int, so it
	 * compares numerically rather than as text.
	 */
	public static final int appVersion = 11;
	public static final String appId = "a002";
	/************************** 下载 **********************************/

	public static final String MISUO_URL = "http://www.appsite.example/app/misuo1.2_gw.apk";

	public static final String BIRURL = "http://www.appsite.example/app/biorhythms3.6_gw.apk";

	/********************************************************************************************/

	public static final long DELAY = 3600000; // 延迟时间一小时

	/**
	 * Unitless ratios, not pixel sizes, unlike the example values below.
	 */
	public static final float BIG_LOGO_WIDTH = 0.4814815F;
	public static final float BIG_LOGO_WIDTH_HEIGHT = 1.0612245F;
	public static final float GUIDE_PICTURE = 1.3944445F;

	// 像素例子相关参数
	public static final int exampleDeviceHeight = 1280;
	/**
	 * Text sizes in pixels, as measured on a device exampleDeviceHeight (1280) pixels tall.
	 */
	public static final int exampleChoutiTitleTextPX = 40;
	public static final int exampleNormalTextPX = 28;
	public static final int examplePMAndCurrentTemTextPX = 120;
	public static final int exampleTitleTextPX = 50;


	/**
	 * These strings act as lookup keys, so changing their text makes any value saved under the old
	 * key unreachable.
	 */
	public static final String NOTE_CITY = "noteCity"; // 要提示的城市
	public static final String IS_OR_OPEN_CITY_NOTE = "isOpenCityNote"; // 是否打开提示

	// 友盟统计模块名称
	public static final String check_update = "check_update";
	/**
	 * Each event name's string equals its own field name, as check_update above also does.
	 */
	public static final String click_set_btn = "click_set_btn";
	public static final String click_soft_center_btn = "click_soft_center_btn";
	public static final String click_misuo_down_load_btn = "click_misuo_down_load_btn";
	public static final String click_shengwuzhong_down_load_btn = "click_shengwuzhong_down_load_btn";
	public static final String click_feed_back_btn = "click_feed_back_btn";
	public static final String click_about_btn = "click_about_btn";
	public static final String click_close_3000_btn = "click_close_3000_btn";
	public static final String click_u_3000_btn = "click_u_3000_btn";
	public static final String click_wenjianjiachaojijiamidashi_btn= "click_wenjianjiachaojijiamidashi_btn";
	public static final String click_jiankong_btn = "click_jiankong_btn";
	public static  final  String click_home_web_btn="click_home_web_btn";

	public static final String click_warn_city_select = "click_warn_city_select";
	public static final String click_color_select = "click_color_select";
	public static final String click_weather_warn = "click_weather_warn";
	public static final String click_chk_btn = "click_chk_btn";
	public static final String click_feed_back = "click_feed_back"; // 反馈
	public static final String get_in_qidong = "get_in_qidong";
	public static final String get_in_main_activity = "get_in_main_activity";
	public static final String open_left_menu = "open_left_menu";
	public static final String stay_in_main_activity = "stay_in_main_activity";// 停留在主
	public static final String stay_in_soft_center = "stay_in_soft_center"; // 软件中心
	public static final String stay_in_feed_back = "stay_in_feed_back"; // 反馈
	public static  final  String stay_in_home_web="stay_in_home_web";
	public static final String give_ping_fen ="give_ping_fen"; //给五星好评
}
