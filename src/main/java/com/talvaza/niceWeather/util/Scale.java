package com.talvaza.niceWeather.util;

/**
 * 
 * 	所有跟View中手工设置大小有关的常量所处之地
 *
 */
public class Scale
{

	
	/*
	 * 主界面天气
	 */
	//主界面-天气大背景图的尺寸
	public static final float MAIN_BIG_WEATHER = (float) 1.4375;
	//主界面-天气大背景图的尺寸与屏幕高的比例
	public static final float MAIN_BIG_WEATHER_SCALE = (float) 0.125;
	//主界面-天气小图标的尺寸
	public static final float MAIN_SMALL_WEATHER = (float) 1;
	//主界面-天气小图标的尺寸与屏幕高的比例
	public static final float MAIN_SMALL_WEATHER_SCALE = (float) 0.05859375;
	//主界面-心情，生活，锻炼等图标的尺寸
	public final static float MAIN_ZHISHU = (float) 1;
	//主界面-心情，生活，锻炼等图标的尺寸与屏幕高的比例
	public final static float MAIN_ZHISHU_SCALE =(float) 0.03359375;
	//主界面-无背景天气小图标的尺寸
	public final static float MAIN_SMALL_NOBACK_WEATHER = (float) 1.44;
	//主界面-无背景天气小图标的尺寸与屏幕高的比例
	public final static float MAIN_SMALL_NOBACK_WEATHER_SCALE = (float) 0.0390625;
	//主界面-树叶摇晃的图标尺寸
	public final static float MAIN_LEAF = (float)1.4622642;
	//主界面-树叶摇晃的图标尺寸与屏幕高的比例
	public final static float MAIN_LEAF_SCALE = (float)0.0828125;
	//主界面-新鲜收集气团图
	public final static float MAIN_FRESH_SAMLL = (float)0.6;
	//主界面-新鲜搜索气团图
	public final static float MAIN_FRESH_LARGE = (float)0.8;
	
	
	/*
	 * 温度折线表
	 */
	//折线图左右两侧各预留出的宽度与整个宽度的比例
	public final static float TEMP_DISTANCE_SIDE = (float) (0.083333);
	//每个点的高低温占据整个canvas中的高度
	public final static float TEMP_EACH_INSTANCE = (float) (0.023017902);
	//标示温度和天气的位置与整个条的高度，距离低温的点是0.05
	public final static float TEMP_HIGH_LOW = (float) (0.3478261);
	//也即是圆的半径
	public final static float TEMP_POINT_RADIUS = (float) (0.012787724);
	/**
	 * 温度文字距离先的距离，
	 * 配合TEMP_POINT_RADIUS所以这里是这么多，由于有两个点的存在，所以文字距离点的距离设定为
	 * 3个点
	 */
	public final static float TEMP_TEXT_POINT = (float) 2.6;
	//天数
	public final static int TEMP_DAY_NUM = 6;
	//点的y坐标，相对于整个条形图的长度
	public final static float TEMP_POINT_Y = (float) (0.44757032);
	//温度天气相对于整个条形图的长度
	public final static float TEMP_WEATHER_SCALE = (float) (0.19181585);
}
