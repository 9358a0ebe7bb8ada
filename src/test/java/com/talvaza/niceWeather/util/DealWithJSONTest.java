/*
 * Runs a served forecast page through DoWithString.doWithKuoHao and then
 * DealWithJSON.dealWithJsonString, and checks where each field lands in City. Text that is not a
 * complete forecast gives null instead of a partial City.
 */
package com.talvaza.niceWeather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;

public class DealWithJSONTest extends AppTestCase {

	@Test
	public void theForecastFieldsLandInTheirColumns() throws Exception {
		City city = new DealWithJSON().dealWithJsonString(
				DoWithString.doWithKuoHao(TestSupport.served("/static/weather_info/101010100.html")));
		assertEquals("北京", city.getCityName());
		assertEquals("101010100", city.getCityId());
		assertEquals("beijing", city.getCityPinyin());
		assertEquals("冬月廿八", city.getNongli());
		assertEquals("08", city.getFabushijian());
		// The range string is kept exactly as served, higher end first.
		assertEquals("0℃~-10℃", city.getTemp6());
		assertEquals("14", city.getImg11());
		assertEquals("-3", city.getCurrentTemp());
		// 晾晒: index_ls is the rating, index_ls_d the advice
		assertEquals("基本适宜", city.getLiangshaizhishu());
		assertEquals("天气不错，上午适宜晾晒。", city.getLiangshaijianyi());
		assertEquals("156", city.getWuranzhishu());
		assertEquals("4", city.getWurandengji());
		assertEquals("中度污染", city.getKongqizhiliang());
		assertEquals("2026-12-16 08:10", city.getShishitianqigengxinshijian());
	}

	@Test
	public void textThatIsNoForecastGivesNoCity() {
		DealWithJSON json = new DealWithJSON();
		assertNull(json.dealWithJsonString(null));
		assertNull(json.dealWithJsonString(""));
		assertNull(json.dealWithJsonString("<html>404</html>"));
		// Valid JSON with only a city name still gives null, so a partial weatherinfo is not taken
		// as a forecast.
		assertNull(json.dealWithJsonString("{\"weatherinfo\":{\"city\":\"北京\"}}"));
	}
}
