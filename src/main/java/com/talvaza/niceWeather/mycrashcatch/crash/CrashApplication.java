package com.talvaza.niceWeather.mycrashcatch.crash;

import android.app.Application;

import com.kuwanapp.util.crash.CCrashHandler;

public class CrashApplication extends Application {
	public static boolean AUTO_UPDATE = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Installs the crash handler when the process starts, before any activity runs.
		CCrashHandler crashHandler = CCrashHandler.getInstance("a002", 11, 12);
		crashHandler.init(this);
	}

}
