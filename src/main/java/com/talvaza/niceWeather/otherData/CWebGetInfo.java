/*
 * Fetches a web resource with a plain HTTP GET, joining url and param with "?", and returns the
 * whole body as one string; both the connect and the read wait are capped by TIMEOUT.
 */
package com.talvaza.niceWeather.otherData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过HTTP GET从网络获取数据
 */
public class CWebGetInfo {
	private static final int TIMEOUT = 10 * 1000;

	/**
	 * GETs url + "?" + param and returns the body, or "" on any failure, so callers can always
	 * build their JSON from the result.
	 */
	public static String sendGet(String url, String param) {
		StringBuilder result = new StringBuilder();
		BufferedReader reader = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + param).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// The body is decoded as UTF-8, whatever charset the server declares.
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so a multi-line body comes back joined without
				// them.
				result.append(line);
			}
		} catch (Exception e) {
			// A failure part way through discards whatever was already read; the finally block
			// still closes the reader before this value is returned.
			return "";
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}
}
