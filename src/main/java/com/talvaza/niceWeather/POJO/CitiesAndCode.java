/*
 * Loads a bundled properties list of city names and codes into a HashMap on the first request and
 * hands every later caller that same map instance.
 */
package com.talvaza.niceWeather.POJO;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 城市名与天气城市代码的对照表，数据在本类旁边的CitiesAndCode.properties中
 */
public class CitiesAndCode {
	private static Map<String, String> m_citiesAndCodeMap = null;

	/**
	 * Maps the short Chinese city name, as the forecast's "city" gives it (北京), to its 9-digit
	 * weather area code (101010100). The list is read once and shared.
	 */
	public static synchronized Map<String, String> getCitiesAndCodeMap() {
		if (m_citiesAndCodeMap == null) {
			Properties properties = new Properties();
			try {
				InputStream in = CitiesAndCode.class.getResourceAsStream("CitiesAndCode.properties");
				// The UTF-8 reader is needed because Properties.load on a raw stream reads
				// ISO-8859-1, which would garble the Chinese keys.
				properties.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (Exception e) {
				// The field stays null on failure, so the next call tries the load again.
				throw new IllegalStateException("城市代码表读取失败", e);
			}
			Map<String, String> map = new HashMap<String, String>();
			for (String name : properties.stringPropertyNames()) {
				map.put(name, properties.getProperty(name));
			}
			// Published only after it is fully filled, so a failed load never leaves a half-built
			// map visible.
			m_citiesAndCodeMap = map;
		}
		return m_citiesAndCodeMap;
	}
}
