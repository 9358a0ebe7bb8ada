package com.talvaza.niceWeather.callPingfen;

/**
 * 评分弹窗相关的静态变量
 */
public class CMakeScoreStaticParam {
	// 是否配置已弹出窗口，
	// 一次使用期间只弹一次，下次还弹
	public static int SETUPED = 0;
}
