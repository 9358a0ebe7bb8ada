package com.kuwanapp.util.startUpInfo.collectInfo;

import android.content.Context;
import android.os.Build;

import com.kuwanapp.util.startUpInfo.javaBeen.CStartUpInfo;

/**
 * Stand-in for the vendor's start-up statistics: collects the app's ids, the device and the start
 * time.
 */
public class CGetStartUpInfo {
	public static CStartUpInfo initStartInfoParam(Context context, String appId, int downFrom, int appVersion) {
		CStartUpInfo info = new CStartUpInfo();
		info.appId = appId;
		info.downFrom = downFrom;
		info.appVersion = appVersion;
		info.model = Build.MODEL;
		info.sdk = String.valueOf(Build.VERSION.SDK_INT);
		info.startTime = System.currentTimeMillis();
		return info;
	}
}
