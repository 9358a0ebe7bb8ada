/*
 * Checks how TianqiIconSelecter maps a day and a night weather code to a drawable for each skin
 * and icon size, and how it maps pollution levels to pictures.
 */
package com.talvaza.niceWeather.changeSkin;

import static org.junit.Assert.assertEquals;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;

import org.junit.Test;

public class TianqiIconSelecterTest extends AppTestCase {

	@Test
	public void theWorseOfDayAndNightIsShownUnlessTheNightIsMissing() {
		TianqiIconSelecter blue = TianqiIconSelecter.getInstance(ReadOrWriteStyle.SKIN_BLUE);
		// Of codes 1 and 7, the icon for 7 is chosen whether it is the day or the night code;
		// SMALL_NO_BACK picks the look_ set instead of the icon set.
		assertEquals(R.drawable.icon7, blue.getTheWeatherImage("1", "7", TianqiIconSelecter.SMALL_YES_BACK));
		assertEquals(R.drawable.look_7, blue.getTheWeatherImage("7", "1", TianqiIconSelecter.SMALL_NO_BACK));
		// A night code of "99" leaves the day code to decide alone, while a null night code gives
		// -1.
		assertEquals(R.drawable.icon1, blue.getTheWeatherImage("1", "99", TianqiIconSelecter.SMALL_YES_BACK));
		assertEquals(R.drawable.icon53, blue.getTheWeatherImage("99", "1", TianqiIconSelecter.SMALL_YES_BACK));
		assertEquals(-1, blue.getTheWeatherImage("1", null, TianqiIconSelecter.SMALL_YES_BACK));
		assertEquals(R.drawable.big_icon14, blue.getTheWeatherBigImage("14", "99"));
		assertEquals(R.drawable.desk_icon2, blue.getDeskWeatherImage("0", "2"));
		assertEquals(R.drawable.transparent_icon53, blue.getNotiationWeatherImage("60", "99"));
	}

	@Test
	public void eachSkinHasItsOwnIconsAndPollutionHasFiveLevels() {
		assertEquals(R.drawable.icon_2_3, TianqiIconSelecter.getInstance(ReadOrWriteStyle.SKIN_GREEN)
				.getTheWeatherImage("3", "99", TianqiIconSelecter.SMALL_YES_BACK));
		TianqiIconSelecter red = TianqiIconSelecter.getInstance(ReadOrWriteStyle.SKIN_RED);
		assertEquals(R.drawable.big_icon_3_3, red.getTheWeatherBigImage("3", "99"));
		// Pollution accepts numeric levels and the text "良"; levels 1, 4 and 9 land on three
		// different pictures.
		assertEquals(R.drawable.pollute_you, red.getWuranPicture("1"));
		assertEquals(R.drawable.pollute_middle, red.getWuranPicture("4"));
		assertEquals(R.drawable.pollute_weight, red.getWuranPicture("9"));
		assertEquals(R.drawable.pollute_liang, red.getWuranPicture("良"));
	}
}
