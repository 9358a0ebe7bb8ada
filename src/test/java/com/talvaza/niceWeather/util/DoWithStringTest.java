/*
 * Checks DoWithString: formatCity cutting an address to one place name, doWithKuoHao removing a
 * callback wrapper, and moveContentBeforeDot keeping what follows the last dot.
 */
package com.talvaza.niceWeather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvaza.niceWeather.AppTestCase;

import org.junit.Test;

public class DoWithStringTest extends AppTestCase {

	@Test
	public void anAddressIsCutToItsCity() {
		DoWithString string = new DoWithString();
		// The kept name is not always the last unit: 北京市海淀区 gives the district 海淀, but 江苏省苏州市姑苏区
		// gives the city 苏州.
		assertEquals("海淀", string.formatCity("北京市海淀区"));
		assertEquals("苏州", string.formatCity("江苏省苏州市姑苏区"));
		assertEquals("苏州", string.formatCity("苏州市姑苏区"));
		assertEquals("杭州", string.formatCity("杭州市"));
		assertEquals("淳安", string.formatCity("杭州市淳安县"));
		// A one-character name keeps its suffix, so 沛县 stays whole.
		assertEquals("沛县", string.formatCity("徐州市沛县"));
		assertEquals("义乌", string.formatCity("浙江省金华市义乌市"));
		// Empty text, and text with no place suffix, give null rather than an empty string.
		assertNull(string.formatCity(""));
		assertNull(string.formatCity("西湖"));
	}

	@Test
	public void aProvinceWithoutACityGivesNoCity() {
		assertNull(new DoWithString().formatCity("浙江省西湖区"));
	}

	@Test
	public void theCallbackAroundTheJsonIsRemoved() {
		assertEquals("{\"a\":\"1\"}", DoWithString.doWithKuoHao("weather_callback({\"a\":\"1\"})"));
		assertEquals("niceWeather", new DoWithString().moveContentBeforeDot("com.talvaza.niceWeather"));
	}
}
