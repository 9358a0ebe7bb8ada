/*
 * Installs a crash handler when the application process starts, built from the app id, version and
 * DOWNROME values in StaticParams and bound to this Application.
 */
package com.talvaza.niceWeather.mycrashcatch.crash;

import android.app.Application;

import com.kuwanapp.util.crash.CCrashHandler;
import com.talvaza.niceWeather.util.staticParams.StaticParams;

public class CrashApplication extends Application {
	public static boolean AUTO_UPDATE = true;

	@Override
	public void onCreate() {
		super.onCreate();
		CCrashHandler crashHandler = CCrashHandler.getInstance(StaticParams.appId, StaticParams.appVersion, StaticParams.DOWNROME);
		crashHandler.init(this);
	}

}
