package com.kuwanapp.util.crash;

import android.content.Context;
import android.util.Log;

/**
 * Replacement for the vendor's crash handler, which can't be had here: a working
 * uncaught-exception handler that logs the crash with the app's id and versions and then hands
 * it on to the handler that was installed before it. It sends no report.
 */
public class CCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CCrashHandler";
	private static CCrashHandler sInstance;
	private final String m_appId;
	private final int m_appVersion;
	private final int m_downFrom;
	private Thread.UncaughtExceptionHandler m_previous;

	private CCrashHandler(String appId, int appVersion, int downFrom) {
		m_appId = appId;
		m_appVersion = appVersion;
		m_downFrom = downFrom;
	}

	public static synchronized CCrashHandler getInstance(String appId, int appVersion, int downFrom) {
		if (sInstance == null) {
			sInstance = new CCrashHandler(appId, appVersion, downFrom);
		}
		return sInstance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			m_previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "crash in " + m_appId + " version " + m_appVersion + " from " + m_downFrom
				+ " on thread " + thread.getName(), ex);
		if (m_previous != null) {
			m_previous.uncaughtException(thread, ex);
		}
	}
}
