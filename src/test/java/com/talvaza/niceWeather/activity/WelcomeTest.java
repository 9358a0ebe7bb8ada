/*
 * Drives the Welcome launch activity through its branches: first run, a later run where locating
 * succeeds or fails, offline, and wifi with followed cities. Each test sets shared preferences,
 * the network type and the located position through TestSupport before launch. It then advances
 * the paused main looper by a fixed time and reads which activity or service Welcome started.
 * guided must run before launch so the run counts as a later one.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.service.UpdateGuanzhuService;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.dingwei.BaiduDingwei;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

public class WelcomeTest extends AppTestCase {

	private void launch() {
		Robolectric.buildActivity(Welcome.class, new Intent(Intent.ACTION_MAIN)).setup();
	}

	/**
	 * A "GuideOrMain" preference of false sends Welcome past the guide, and commit writes it
	 * synchronously before the activity is built.
	 */
	private void guided() {
		TestSupport.context().getSharedPreferences("GuideOrMain", 0).edit().putBoolean("GuideOrMain", false).commit();
	}

	/**
	 * Polls until the shadow application records a started activity; the one-element array lets
	 * the lambda hand back the intent it found, since a lambda can only capture effectively final
	 * locals.
	 */
	private Intent nextStarted() throws Exception {
		final ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
		final Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		launch();
		// Advances the main looper's clock two seconds so Welcome's delayed step runs and the
		// guide is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(CGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void laterRunLocatesTheUserAndOpensTheCity() throws Exception {
		guided();
		// With the location fixed at this city, Welcome passes its name and id on to MainActivity
		// as extras.
		TestSupport.locateAt(TestSupport.hangzhou(true));
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("杭州", main.getStringExtra("cityName"));
		assertEquals(TestSupport.HANGZHOU_ID, main.getStringExtra("cityID"));
	}

	@Test
	public void failedLocationOpensTheMainScreenWithoutACity() throws Exception {
		guided();
		launch();
		// No location is set, so waiting past BaiduDingwei.BAIDU_STOP_TIME lets locating give up;
		// MainActivity then opens with no extras at all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + BaiduDingwei.BAIDU_STOP_TIME));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull(main.getExtras());
	}

	@Test
	public void offlineOpensTheMainScreenStraightAway() throws Exception {
		guided();
		// A network type of -1 makes the device read as offline, so Welcome skips locating and
		// opens the main screen with no extras.
		TestSupport.setNetwork(-1);
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull(main.getExtras());
	}

	@Test
	public void wifiWithFollowedCitiesRefreshesThemAll() throws Exception {
		guided();
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
		final DBManager db = new DBManager(TestSupport.context());
		City old = TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		// The stored city is given an older date so the refresh visibly replaces it with the date
		// the served forecast carries.
		old.setCityDate("2026年12月15日");
		db.updateCity(old);
		launch();
		// On wifi the update service is already started during setup, so no looper idling is
		// needed before reading it.
		Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateGuanzhuService.class.getName(), service.getComponent().getClassName());
		// The cities are refreshed within the service's handling of the start; it does not stop itself.
		UpdateGuanzhuService updater = Robolectric.buildIntentService(UpdateGuanzhuService.class, service).create().handleIntent().get();
		assertEquals("2026年12月16日", db.selectByCityName("杭州").getCityDate());
		assertFalse(shadowOf(updater).isStoppedBySelf());
	}

	@Test
	public void theConnectionTypeSeenOfflineIsUnknown() {
		TestSupport.setNetwork(-1);
		// Offline, getInternetType gives the literal "NETWORK_TYPE_UNKNOWN" rather than null or an
		// empty string.
		assertEquals("NETWORK_TYPE_UNKNOWN", new WebSituation(TestSupport.context()).getInternetType());
	}
}
