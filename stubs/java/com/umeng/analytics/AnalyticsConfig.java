package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's configuration: the channel is only kept.
 */
public class AnalyticsConfig {
	private static String sChannel;

	public static void setChannel(String channel) {
		sChannel = channel;
	}
}
