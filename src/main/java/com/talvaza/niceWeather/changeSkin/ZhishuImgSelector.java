/*
 * Holds three parallel tables of twenty index icons, one per skin, and returns the table that
 * matches the skin given to the constructor. The entries share one order across all three tables,
 * so a given index picks the same item whichever skin is active.
 */
package com.talvaza.niceWeather.changeSkin;

import com.talvaza.niceWeather.R;

/**
 * @ClassName ZhishuImgSelector
 * @Description 指数图标选择器 根据用户选择的皮肤，天气情况，选择相应的天气图标
 */
public class ZhishuImgSelector {

	/**
	 * Only green and red are matched in getZhishuImg; 0 and any other value get the default table.
	 */
	public static final int SKIN_BLUE = 0, SKIN_GREEN = 1,SKIN_RED=2;
	private int skinType;
	Integer[] default_zhishuPicture = { R.drawable.comforts,
			R.drawable.cuthair, R.drawable.drawcloth, R.drawable.drawface,
			R.drawable.fish, R.drawable.getcold, R.drawable.goboat,
			R.drawable.gostreet, R.drawable.meet, R.drawable.morning,
			R.drawable.rain, R.drawable.rays, R.drawable.roadcase,
			R.drawable.sports, R.drawable.sun, R.drawable.sunscreen,
			R.drawable.traffic, R.drawable.travels, R.drawable.washcar,
			R.drawable.wearglass, };

	Integer[] green_zhishuPicture = { R.drawable.comforts_2,
			R.drawable.cuthair_2, R.drawable.drawcloth_2,
			R.drawable.drawface_2, R.drawable.fish_2, R.drawable.getcold_2,
			R.drawable.goboat_2, R.drawable.gostreet_2, R.drawable.meet_2,
			R.drawable.morning_2, R.drawable.rain_2, R.drawable.rays_2,
			R.drawable.roadcase_2, R.drawable.sports_2, R.drawable.sun_2,
			R.drawable.sunscreen_2, R.drawable.traffic_2,
			R.drawable.travels_2, R.drawable.washcar_2,
			R.drawable.wearglass_2, };
	
	Integer[] red_zhishuPicture = { R.drawable.comforts_3,
			R.drawable.cuthair_3, R.drawable.drawcloth_3,
			R.drawable.drawface_3, R.drawable.fish_3, R.drawable.getcold_3,
			R.drawable.goboat_3, R.drawable.gostreet_3, R.drawable.meet_3,
			R.drawable.morning_3, R.drawable.rain_3, R.drawable.rays_3,
			R.drawable.roadcase_3, R.drawable.sports_3, R.drawable.sun_3,
			R.drawable.sunscreen_3, R.drawable.traffic_3,
			R.drawable.travels_3, R.drawable.washcar_3,
			R.drawable.wearglass_3, };

	/**
	 * The skin is stored as given with no range check, and getZhishuImg sends unknown values to
	 * the default table.
	 */
	public ZhishuImgSelector(int skin) {
		skinType = skin;
	}

	/*
	 * 根据skinType获取图片
	 */
	public Integer[] getZhishuImg() {
		Integer[] picture;
		// Chosen on each call from the stored skin; the returned array is the field itself, not a
		// copy, so a caller that changes it alters later results.
		switch (skinType) {
		case SKIN_GREEN:
			picture = green_zhishuPicture;
			break;
		case SKIN_RED:
			picture = red_zhishuPicture;
			break;
		default:
			picture = default_zhishuPicture;
			break;
		}

		return picture;
	}

}
