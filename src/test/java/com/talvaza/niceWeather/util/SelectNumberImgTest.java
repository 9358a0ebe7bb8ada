/*
 * Checks that SelectNumberImg turns a temperature string into drawable ids: number_negative for a
 * minus, one image per digit, then number_temp.
 */
package com.talvaza.niceWeather.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;

import org.junit.Test;

public class SelectNumberImgTest extends AppTestCase {

	@Test
	public void aTemperatureBecomesItsDigitImagesAndTheSign() {
		assertArrayEquals(new int[] { R.drawable.number_negative, R.drawable.number_5, R.drawable.number_temp },
				SelectNumberImg.getInstance("-5").getNumberImg());
		assertArrayEquals(new int[] { R.drawable.number_1, R.drawable.number_5, R.drawable.number_6, R.drawable.number_temp },
				SelectNumberImg.getInstance("156").getNumberImg());
		// Four digits, text that is not a number, and null all give null instead of an array.
		assertNull(SelectNumberImg.getInstance("1000").getNumberImg());
		assertNull(SelectNumberImg.getInstance("暂无").getNumberImg());
		assertNull(SelectNumberImg.getInstance(null).getNumberImg());
	}
}
