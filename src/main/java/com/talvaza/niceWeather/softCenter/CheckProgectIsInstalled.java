/*
 * Reports whether a package is installed by asking the PackageManager for its info: found gives
 * true, NameNotFoundException gives false.
 */
package com.talvaza.niceWeather.softCenter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断某个应用是否已安装
 */
public class CheckProgectIsInstalled {
	public static boolean isProgectInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
