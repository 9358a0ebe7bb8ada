/*
 * Checks that checkCityTempData accepts a full forecast city and rejects it once temp3 has equal
 * ends, a single value, or no start. A null city is also rejected.
 */
package com.talvaza.niceWeather.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;

public class CheckTempDataTest extends AppTestCase {

	@Test
	public void allSixDaysMustBeRangesWithTwoDifferentEnds() throws Exception {
		City city = TestSupport.forecastCity(TestSupport.HANGZHOU_ID);
		assertTrue(CheckTempData.checkCityTempData(city));
		city.setTemp3("5℃~5℃");
		assertFalse(CheckTempData.checkCityTempData(city));
		city.setTemp3("5℃");
		assertFalse(CheckTempData.checkCityTempData(city));
		city.setTemp3("~5℃");
		assertFalse(CheckTempData.checkCityTempData(city));
		assertFalse(CheckTempData.checkCityTempData(null));
	}
}
