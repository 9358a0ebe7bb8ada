/*
 * Maps numeric weather codes and pollution levels to Android drawable resource ids for the current
 * skin. getInstance hands out one cached instance and rebuilds it whenever the requested skin
 * differs from the static skinType. The constructor then calls setSkin, which points the three
 * active arrays at the blue, green or red set. The four weather lookups each parse a morning and a
 * night code and keep the larger one, except that a night code of 99 is skipped. Each clamps that
 * code to the last array slot and returns -1 when either code is null. Notification and desk
 * widget icons come from fixed arrays that ignore the skin, and pollution icons come from a
 * five-entry table indexed from level 1.
 */
package com.talvaza.niceWeather.changeSkin;

import com.talvaza.niceWeather.R;

/**
 * @ClassName TianqiIconSelecter
 * @Description 天气图标选择器 根据用户选择的皮肤，天气情况，选择相应的天气图标
 */
public class TianqiIconSelecter {

	/**
	 * Values for the type argument of getTheWeatherImage; any other value leaves that method's
	 * result at -1.
	 */
	public static final int SMALL_NO_BACK = 10; // 只有图标，无背景
	public static final int SMALL_YES_BACK = 11;// 图标有背景

	/**
	 * Skin ids accepted by getInstance; the constructor replaces anything outside 0 to 2 with
	 * SKIN_BLUE.
	 */
	public static final int SKIN_BLUE = 0, SKIN_GREEN = 1, SKIN_RED = 2;

	/**
	 * Static, so it keeps the skin of the cached instance across calls, and getInstance compares
	 * against it to decide whether to rebuild.
	 */
	private static int skinType = 0;
	private static TianqiIconSelecter selecter;

	/**
	 * Returned by getWuranPicture for a missing, empty, non-numeric, zero or negative level, while
	 * default_wranBad is returned for levels above the table length of five.
	 */
	private int default_wuranGood = R.drawable.pollute_liang;

	private int default_wranBad = R.drawable.pollute_weight;

	// 污染等级
	private int wuranPicture[] = { R.drawable.pollute_you,
			R.drawable.pollute_liang, R.drawable.pollute_qing,
			R.drawable.pollute_middle, R.drawable.pollute_weight };

	// 通知栏 天气图标
	private int smallNotiationBackPicture[] = { R.drawable.transparent_icon0,
			R.drawable.transparent_icon1, R.drawable.transparent_icon2,
			R.drawable.transparent_icon3, R.drawable.transparent_icon4,
			R.drawable.transparent_icon5, R.drawable.transparent_icon6,
			R.drawable.transparent_icon7, R.drawable.transparent_icon8,
			R.drawable.transparent_icon9, R.drawable.transparent_icon10,
			R.drawable.transparent_icon11, R.drawable.transparent_icon12,
			R.drawable.transparent_icon13, R.drawable.transparent_icon14,
			R.drawable.transparent_icon15, R.drawable.transparent_icon16,
			R.drawable.transparent_icon17, R.drawable.transparent_icon18,
			R.drawable.transparent_icon19, R.drawable.transparent_icon20,
			R.drawable.transparent_icon21, R.drawable.transparent_icon22,
			R.drawable.transparent_icon23, R.drawable.transparent_icon24,
			R.drawable.transparent_icon25, R.drawable.transparent_icon26,
			R.drawable.transparent_icon27, R.drawable.transparent_icon28,
			R.drawable.transparent_icon29, R.drawable.transparent_icon30,
			R.drawable.transparent_icon31, R.drawable.transparent_icon53,
			};

	// 默认天气图标 带背景
	private int default_smallYesBackPicture[] = { R.drawable.icon0,
			R.drawable.icon1, R.drawable.icon2, R.drawable.icon3,
			R.drawable.icon4, R.drawable.icon5, R.drawable.icon6,
			R.drawable.icon7, R.drawable.icon8, R.drawable.icon9,
			R.drawable.icon10, R.drawable.icon11, R.drawable.icon12,
			R.drawable.icon13, R.drawable.icon14, R.drawable.icon15,
			R.drawable.icon16, R.drawable.icon17, R.drawable.icon18,
			R.drawable.icon19, R.drawable.icon20, R.drawable.icon21,
			R.drawable.icon22, R.drawable.icon23, R.drawable.icon24,
			R.drawable.icon25, R.drawable.icon26, R.drawable.icon27,
			R.drawable.icon28, R.drawable.icon29, R.drawable.icon30,
			R.drawable.icon31, R.drawable.icon53 };

	/**
	 * Like every weather table here it holds 33 entries: slots 0 to 31 follow the code numbers in
	 * the drawable names and slot 32 holds the 53 icon, so every code from 32 up clamps to slot
	 * 32.
	 */
	private int default_smallNoBackPicture[] = { R.drawable.look_0,
			R.drawable.look_1, R.drawable.look_2, R.drawable.look_3,
			R.drawable.look_4, R.drawable.look_5, R.drawable.look_6,
			R.drawable.look_7, R.drawable.look_8, R.drawable.look_9,
			R.drawable.look_10, R.drawable.look_11, R.drawable.look_12,
			R.drawable.look_13, R.drawable.look_14, R.drawable.look_15,
			R.drawable.look_16, R.drawable.look_17, R.drawable.look_18,
			R.drawable.look_19, R.drawable.look_20, R.drawable.look_21,
			R.drawable.look_22, R.drawable.look_23, R.drawable.look_24,
			R.drawable.look_25, R.drawable.look_26, R.drawable.look_27,
			R.drawable.look_28, R.drawable.look_29, R.drawable.look_30,
			R.drawable.look_31, R.drawable.look_53 };

	/**
	 * Large variant indexed the same way, read only through largeWeatherPicture in
	 * getTheWeatherBigImage.
	 */
	private int default_largeWeatherPicture[] = { R.drawable.big_icon0,
			R.drawable.big_icon1, R.drawable.big_icon2, R.drawable.big_icon3,
			R.drawable.big_icon4, R.drawable.big_icon5, R.drawable.big_icon6,
			R.drawable.big_icon7, R.drawable.big_icon8, R.drawable.big_icon9,
			R.drawable.big_icon10, R.drawable.big_icon11,
			R.drawable.big_icon12, R.drawable.big_icon13,
			R.drawable.big_icon14, R.drawable.big_icon15,
			R.drawable.big_icon16, R.drawable.big_icon17,
			R.drawable.big_icon18, R.drawable.big_icon19,
			R.drawable.big_icon20, R.drawable.big_icon21,
			R.drawable.big_icon22, R.drawable.big_icon23,
			R.drawable.big_icon24, R.drawable.big_icon25,
			R.drawable.big_icon26, R.drawable.big_icon27,
			R.drawable.big_icon28, R.drawable.big_icon29,
			R.drawable.big_icon30, R.drawable.big_icon31,
			R.drawable.big_icon53 };

	// 绿色主题 带背景天气图标
	private int green_smallYesBackPicture[] = { R.drawable.icon_2_0,
			R.drawable.icon_2_1, R.drawable.icon_2_2, R.drawable.icon_2_3,
			R.drawable.icon_2_4, R.drawable.icon_2_5, R.drawable.icon_2_6,
			R.drawable.icon_2_7, R.drawable.icon_2_8, R.drawable.icon_2_9,
			R.drawable.icon_2_10, R.drawable.icon_2_11, R.drawable.icon_2_12,
			R.drawable.icon_2_13, R.drawable.icon_2_14, R.drawable.icon_2_15,
			R.drawable.icon_2_16, R.drawable.icon_2_17, R.drawable.icon_2_18,
			R.drawable.icon_2_19, R.drawable.icon_2_20, R.drawable.icon_2_21,
			R.drawable.icon_2_22, R.drawable.icon_2_23, R.drawable.icon_2_24,
			R.drawable.icon_2_25, R.drawable.icon_2_26, R.drawable.icon_2_27,
			R.drawable.icon_2_28, R.drawable.icon_2_29, R.drawable.icon_2_30,
			R.drawable.icon_2_31, R.drawable.icon_2_53 };

	// 绿色主题 不带背景天气图标
	private int green_smallNoBackPicture[] = { R.drawable.look_2_0,
			R.drawable.look_2_1, R.drawable.look_2_2, R.drawable.look_2_3,
			R.drawable.look_2_4, R.drawable.look_2_5, R.drawable.look_2_6,
			R.drawable.look_2_7, R.drawable.look_2_8, R.drawable.look_2_9,
			R.drawable.look_2_10, R.drawable.look_2_11, R.drawable.look_2_12,
			R.drawable.look_2_13, R.drawable.look_2_14, R.drawable.look_2_15,
			R.drawable.look_2_16, R.drawable.look_2_17, R.drawable.look_2_18,
			R.drawable.look_2_19, R.drawable.look_2_20, R.drawable.look_2_21,
			R.drawable.look_2_22, R.drawable.look_2_23, R.drawable.look_2_24,
			R.drawable.look_2_25, R.drawable.look_2_26, R.drawable.look_2_27,
			R.drawable.look_2_28, R.drawable.look_2_29, R.drawable.look_2_30,
			R.drawable.look_2_31, R.drawable.look_2_53 };

	// 大图
	private int green_largeWeatherPicture[] = { R.drawable.big_icon_2_0,
			R.drawable.big_icon_2_1, R.drawable.big_icon_2_2,
			R.drawable.big_icon_2_3, R.drawable.big_icon_2_4,
			R.drawable.big_icon_2_5, R.drawable.big_icon_2_6,
			R.drawable.big_icon_2_7, R.drawable.big_icon_2_8,
			R.drawable.big_icon_2_9, R.drawable.big_icon_2_10,
			R.drawable.big_icon_2_11, R.drawable.big_icon_2_12,
			R.drawable.big_icon_2_13, R.drawable.big_icon_2_14,
			R.drawable.big_icon_2_15, R.drawable.big_icon_2_16,
			R.drawable.big_icon_2_17, R.drawable.big_icon_2_18,
			R.drawable.big_icon_2_19, R.drawable.big_icon_2_20,
			R.drawable.big_icon_2_21, R.drawable.big_icon_2_22,
			R.drawable.big_icon_2_23, R.drawable.big_icon_2_24,
			R.drawable.big_icon_2_25, R.drawable.big_icon_2_26,
			R.drawable.big_icon_2_27, R.drawable.big_icon_2_28,
			R.drawable.big_icon_2_29, R.drawable.big_icon_2_30,
			R.drawable.big_icon_2_31, R.drawable.big_icon_2_53,
			};

	// 红色主题 带背景天气图标
	private int red_smallYesBackPicture[] = { R.drawable.icon_3_0,
			R.drawable.icon_3_1, R.drawable.icon_3_2, R.drawable.icon_3_3,
			R.drawable.icon_3_4, R.drawable.icon_3_5, R.drawable.icon_3_6,
			R.drawable.icon_3_7, R.drawable.icon_3_8, R.drawable.icon_3_9,
			R.drawable.icon_3_10, R.drawable.icon_3_11, R.drawable.icon_3_12,
			R.drawable.icon_3_13, R.drawable.icon_3_14, R.drawable.icon_3_15,
			R.drawable.icon_3_16, R.drawable.icon_3_17, R.drawable.icon_3_18,
			R.drawable.icon_3_19, R.drawable.icon_3_20, R.drawable.icon_3_21,
			R.drawable.icon_3_22, R.drawable.icon_3_23, R.drawable.icon_3_24,
			R.drawable.icon_3_25, R.drawable.icon_3_26, R.drawable.icon_3_27,
			R.drawable.icon_3_28, R.drawable.icon_3_29, R.drawable.icon_3_30,
			R.drawable.icon_3_31, R.drawable.icon_3_53 };

	// 红色主题 不带背景天气图标
	private int red_smallNoBackPicture[] = { R.drawable.look_3_0,
			R.drawable.look_3_1, R.drawable.look_3_2, R.drawable.look_3_3,
			R.drawable.look_3_4, R.drawable.look_3_5, R.drawable.look_3_6,
			R.drawable.look_3_7, R.drawable.look_3_8, R.drawable.look_3_9,
			R.drawable.look_3_10, R.drawable.look_3_11, R.drawable.look_3_12,
			R.drawable.look_3_13, R.drawable.look_3_14, R.drawable.look_3_15,
			R.drawable.look_3_16, R.drawable.look_3_17, R.drawable.look_3_18,
			R.drawable.look_3_19, R.drawable.look_3_20, R.drawable.look_3_21,
			R.drawable.look_3_22, R.drawable.look_3_23, R.drawable.look_3_24,
			R.drawable.look_3_25, R.drawable.look_3_26, R.drawable.look_3_27,
			R.drawable.look_3_28, R.drawable.look_3_29, R.drawable.look_3_30,
			R.drawable.look_3_31, R.drawable.look_3_53 };

	// 大图
	private int red_largeWeatherPicture[] = { R.drawable.big_icon_3_0,
			R.drawable.big_icon_3_1, R.drawable.big_icon_3_2,
			R.drawable.big_icon_3_3, R.drawable.big_icon_3_4,
			R.drawable.big_icon_3_5, R.drawable.big_icon_3_6,
			R.drawable.big_icon_3_7, R.drawable.big_icon_3_8,
			R.drawable.big_icon_3_9, R.drawable.big_icon_3_10,
			R.drawable.big_icon_3_11, R.drawable.big_icon_3_12,
			R.drawable.big_icon_3_13, R.drawable.big_icon_3_14,
			R.drawable.big_icon_3_15, R.drawable.big_icon_3_16,
			R.drawable.big_icon_3_17, R.drawable.big_icon_3_18,
			R.drawable.big_icon_3_19, R.drawable.big_icon_3_20,
			R.drawable.big_icon_3_21, R.drawable.big_icon_3_22,
			R.drawable.big_icon_3_23, R.drawable.big_icon_3_24,
			R.drawable.big_icon_3_25, R.drawable.big_icon_3_26,
			R.drawable.big_icon_3_27, R.drawable.big_icon_3_28,
			R.drawable.big_icon_3_29, R.drawable.big_icon_3_30,
			R.drawable.big_icon_3_31, R.drawable.big_icon_3_53, };

	/**
	 * Active tables for the chosen skin, assigned by setSkin from the constructor; they refer to
	 * the skin arrays themselves rather than to copies.
	 */
	private int smallNoBackPicture[], smallYesBackPicture[],
			largeWeatherPicture[];

	/*
	 * 构造函数私有化
	 */
	private TianqiIconSelecter(int skin) {
		// An out-of-range skin falls back to blue before it is stored, so setSkin only receives 0,
		// 1 or 2 from here.
		if (skin < 0 || skin > 2)
			skin = SKIN_BLUE;
		// Writes the shared static value that getInstance compares on its next call.
		skinType = skin;
		setSkin(skinType);
	}

	/*
	 * 获取该类的实例
	 */
	public static TianqiIconSelecter getInstance(int skin) {

		// A different skin replaces the cached instance; any caller still holding the old one
		// keeps the old skin's tables.
		if (skinType != skin)
			selecter = new TianqiIconSelecter(skin);

		// Covers the first call with skin 0: skinType starts at 0, so the check above does not
		// fire while selecter is still null.
		if (selecter == null)
			selecter = new TianqiIconSelecter(skin);

		return selecter;
	}

	/*
	 * 设置相应的主题的图片
	 */
	private void setSkin(int typeSkin) {
		switch (typeSkin) {
		// default sits above SKIN_BLUE so any unknown value falls through to the blue tables.
		default:
		case SKIN_BLUE:
			smallYesBackPicture = default_smallYesBackPicture;
	
			smallNoBackPicture = default_smallNoBackPicture;
			largeWeatherPicture = default_largeWeatherPicture;
			break;
		case SKIN_GREEN:
			smallYesBackPicture = green_smallYesBackPicture;
			smallNoBackPicture = green_smallNoBackPicture;
			largeWeatherPicture = green_largeWeatherPicture;
			break;
		case SKIN_RED:
			smallYesBackPicture = red_smallYesBackPicture;
			smallNoBackPicture = red_smallNoBackPicture;
			largeWeatherPicture = red_largeWeatherPicture;
			break;
		}
	}

	/**
	 * 根据风，云彩，这些因素构成的天气状况 选择相应的图标 返回一个图标
	 * 
	 * @param type
	 *            SMALL_YES_BACK-图标带背景， SMALL_NO_BACK-图标不带背景; 其他数字返回-1
	 */
	public int getTheWeatherImage(String fcode_morn, String fcode_night, int type) {

		// -1 stays as the result when a code is null or the type is neither SMALL_YES_BACK nor
		// SMALL_NO_BACK.
		int weatherPicture = -1, imgFlagFirst, imgFlagSecond, ID;

		if (fcode_morn != null && fcode_night != null) {
			// Both codes must be decimal integer strings; parseInt throws NumberFormatException
			// otherwise, and nothing here catches it.
			imgFlagFirst = Integer.parseInt(fcode_morn);
			imgFlagSecond = Integer.parseInt(fcode_night);

			// The larger code wins unless the night code is 99: morning 1 with night 7 gives 7,
			// morning 3 with night 99 gives 3, and morning 7 with night 1 takes the else branch
			// and gives 7.
			if (imgFlagFirst < imgFlagSecond) {
				ID = ((imgFlagSecond == 99) ? imgFlagFirst : imgFlagSecond);
				// Only the upper bound is clamped, so codes are expected to be non-negative here;
				// a code of 53 becomes 32, the last slot.
				if (ID >= smallYesBackPicture.length)
					ID = smallYesBackPicture.length - 1;
				if (type == SMALL_YES_BACK)
					weatherPicture = smallYesBackPicture[ID]; // 小图标带背景
				else if (type == SMALL_NO_BACK) {
					// Indexed with a bound taken from smallYesBackPicture, which relies on both
					// tables having the same length of 33.
					weatherPicture = smallNoBackPicture[ID];
				}

			} else { // imgFlagFirst >= imgFlagSecond
				// A morning code of 99 with a smaller night code lands in this branch and clamps
				// to slot 32.
				if (imgFlagFirst >= smallYesBackPicture.length)
					imgFlagFirst = smallYesBackPicture.length - 1;
				if (type == SMALL_YES_BACK)
					weatherPicture = smallYesBackPicture[imgFlagFirst]; // 小图标带背景
				else if (type == SMALL_NO_BACK) {
					weatherPicture = smallNoBackPicture[imgFlagFirst];
				}

			}
		}

		return weatherPicture;
	}

	/*
	 * 生成大图
	 */
	public int getTheWeatherBigImage(String fcode_morn, String fcode_night) {

		int weatherPicture = -1, ID, imgFlagFirst, imgFlagSecond;
		if (fcode_morn != null && fcode_night != null) {
			imgFlagFirst = Integer.parseInt(fcode_morn);
			imgFlagSecond = Integer.parseInt(fcode_night);

			// Same choice of code as getTheWeatherImage, but there is no type argument, so the
			// large table is always used.
			if (imgFlagFirst < imgFlagSecond)
				ID = (imgFlagSecond == 99) ? imgFlagFirst : imgFlagSecond;
			else
				ID = imgFlagFirst;

			if (ID >= largeWeatherPicture.length)
				ID = largeWeatherPicture.length - 1;
			weatherPicture = largeWeatherPicture[ID];
		}

		return weatherPicture;
	}

	/**
	 * 返回相应污染水平lev的图片;
	 * 
	 * @lev 污染水平
	 * */
	public int getWuranPicture(String lev) {
		int weatherPicture, ID = 0;
		// A null or empty level returns the good icon without any parsing.
		if (wuranPicture == null || lev == null || "".equals(lev))
			weatherPicture = default_wuranGood;
		else {
			if (wuranPicture == null)
				throw new NullPointerException(
						"TianqiIconSelecter中, 污染叶子图片初始化数组为空");
			try {
				// Non-numeric text makes valueOf throw, and the catch below turns that into the
				// good icon.
				ID = Integer.valueOf(lev);
				// Levels count from 1: level 1 gives wuranPicture[0] (pollute_you), 5 gives
				// pollute_weight from the table, 6 or more gives default_wranBad, and 0 or below
				// gives the good icon.
				if (ID > 0)
					weatherPicture = (ID > wuranPicture.length) ? default_wranBad
							: wuranPicture[ID - 1];
				else
					weatherPicture = default_wuranGood;
			} catch (Exception e) {
				weatherPicture = default_wuranGood;
			}
		}
		return weatherPicture;
	}

	/**
	 * 返回通知栏天气图标
	 */
	public int getNotiationWeatherImage(String fcode_morn, String fcode_night) {

		int weatherPicture = -1, imgFlagFirst, imgFlagSecond, ID;
		if (fcode_morn != null && fcode_night != null) {
			imgFlagFirst = Integer.parseInt(fcode_morn);
			imgFlagSecond = Integer.parseInt(fcode_night);

			// Picks the code as getTheWeatherImage does, but reads one notification table that is
			// the same for every skin.
			if (imgFlagFirst < imgFlagSecond)
				ID = (imgFlagSecond == 99) ? imgFlagFirst : imgFlagSecond;
			else
				ID = imgFlagFirst;

			// A negative code leaves the result at -1 instead of indexing the array.
			if (ID >= 0) {
				if (ID >= smallNotiationBackPicture.length)
					ID = smallNotiationBackPicture.length - 1;
				weatherPicture = smallNotiationBackPicture[ID];
			}
		}
		return weatherPicture;
	}

	// 桌面小插件
	private int deskWidgetPicture[] = { R.drawable.desk_icon0,
			R.drawable.desk_icon1, R.drawable.desk_icon2, R.drawable.desk_icon3,
			R.drawable.desk_icon4, R.drawable.desk_icon5, R.drawable.desk_icon6,
			R.drawable.desk_icon7, R.drawable.desk_icon8, R.drawable.desk_icon9,
			R.drawable.desk_icon10, R.drawable.desk_icon11,
			R.drawable.desk_icon12, R.drawable.desk_icon13,
			R.drawable.desk_icon14, R.drawable.desk_icon15,
			R.drawable.desk_icon16, R.drawable.desk_icon17,
			R.drawable.desk_icon18, R.drawable.desk_icon19,
			R.drawable.desk_icon20, R.drawable.desk_icon21,
			R.drawable.desk_icon22, R.drawable.desk_icon23,
			R.drawable.desk_icon24, R.drawable.desk_icon25,
			R.drawable.desk_icon26, R.drawable.desk_icon27,
			R.drawable.desk_icon28, R.drawable.desk_icon29,
			R.drawable.desk_icon30, R.drawable.desk_icon31,
			R.drawable.desk_icon53 };

	/**
	 * Desk widget version of the notification lookup, with the same choice of code, the same clamp
	 * to slot 32 and -1 for a null or negative code; deskWidgetPicture is also the same for every
	 * skin.
	 */
	public int getDeskWeatherImage(String fcode_morn, String fcode_night) {
		int weatherPicture = -1, imgFlagFirst, imgFlagSecond, ID;
		if (fcode_morn != null && fcode_night != null) {
			imgFlagFirst = Integer.parseInt(fcode_morn);
			imgFlagSecond = Integer.parseInt(fcode_night);

			if (imgFlagFirst < imgFlagSecond)
				ID = (imgFlagSecond == 99) ? imgFlagFirst : imgFlagSecond;
			else
				ID = imgFlagFirst;

			if (ID >= 0) {
				if (ID >= deskWidgetPicture.length)
					ID = deskWidgetPicture.length - 1;
				weatherPicture = deskWidgetPicture[ID];
			}
		}
		return weatherPicture;

	}
}
