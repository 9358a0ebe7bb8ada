package com.kuwanapp.util.startUpInfo.javaBeen;

/**
 * Stand-in for the vendor's start-up record: what the app's statistics calls collect.
 */
public class CStartUpInfo {
	public String appId;
	public int downFrom;
	public int appVersion;
	public String model;
	public String sdk;
	public long startTime;
	public long endTime;
}
