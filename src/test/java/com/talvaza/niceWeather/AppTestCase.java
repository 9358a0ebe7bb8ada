package com.talvaza.niceWeather;

import android.net.ConnectivityManager;

import com.talvaza.niceWeather.POJO.CTelephoneInfo;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.callPingfen.CMakeScoreStaticParam;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.mycrashcatch.crash.CrashApplication;
import com.talvaza.niceWeather.notificationService.NotifitionService;
import com.kuwanapp.util.startUpInfo.staticParam.CStaticParam;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test starts as a fresh process would: the app's static state, which one sandbox keeps
 * from test to test, is set back, the stand-in server runs and the device is online.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void freshProcess() throws Exception {
		TestSupport.dataFolder();
		ReflectionHelpers.setStaticField(ReadOrWriteStyle.class, "readOrWrite", null);
		ReflectionHelpers.setStaticField(CTelephoneInfo.class, "m_instance", null);
		ReflectionHelpers.setStaticField(NotifitionService.class, "isRun", false);
		MainActivity.isExit = false;
		MainActivity.MAIN_Contexts.clear();
		CStaticParam.CAN_SEND = true;
		CrashApplication.AUTO_UPDATE = true;
		// The rating prompt comes at random; tests that want it set this back to 0.
		CMakeScoreStaticParam.SETUPED = 2;
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
	}
}
