/*
 * Drives NotifitionService with the same extras MainActivity sends and reads the ongoing
 * notification it posts. The notification is read by applying its RemoteViews into a FrameLayout
 * and reading the text views. The tests cover the start, the hourly refresh (a 0x457 message to
 * mHandler carrying a City), and the stop. The stop must end the timer thread and make later
 * refresh messages post nothing. The static isRun tracks whether an instance is alive.
 */
package com.talvaza.niceWeather.notificationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;
import com.talvaza.niceWeather.otherData.CGetCurrentTempInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class NotifitionServiceTest extends AppTestCase {

	/** The intent MainActivity.startNotificationService sends. */
	private Intent startIntent(City city) {
		Intent intent = new Intent(TestSupport.context(), NotifitionService.class);
		intent.putExtra("m_strCityName", city.getCityName());
		intent.putExtra("m_strCityID", city.getCityId());
		// The icon is resolved with skin 1 here by the caller, so the service receives a drawable
		// id, not weather codes.
		intent.putExtra("m_iWeatherSituationResID",
				TianqiIconSelecter.getInstance(1).getNotiationWeatherImage(city.getImg1(), city.getImg2()));
		// The caller adds the "℃" suffix, so the service shows the string as given: temperature 8
		// becomes "8℃".
		intent.putExtra("m_strCurrentTemputer", city.getCurrentTemp() + "℃");
		intent.putExtra("m_strTodayTemputer", city.getTemp1());
		intent.putExtra("m_strWeatherSituation", city.getWeather1());
		// Air quality and index are joined with a space; for the stored city this gives "良 85".
		intent.putExtra("m_strPMDescrib_value", city.getKongqizhiliang() + " " + city.getWuranzhishu());
		// A fixed time makes the "发布" suffix check exact.
		intent.putExtra("m_strWeatherForcastTime", "08:10");
		return intent;
	}

	private TextView view(Notification notification, int id) {
		// Inflates the notification's RemoteViews into a throwaway parent so its TextViews can be
		// read; each call inflates anew.
		View view = notification.contentView.apply(TestSupport.context(), new FrameLayout(TestSupport.context()));
		return (TextView) view.findViewById(id);
	}

	private String text(Notification notification, int id) {
		return view(notification, id).getText().toString();
	}

	/** Dark enough to read on the host's light notification shade. */
	private void assertReadable(Notification notification, int id) {
		int color = view(notification, id).getCurrentTextColor();
		// Requires fully opaque text with luminance under 0.5; black, 0xff000000, has luminance 0
		// and passes. The hex colour is the failure message.
		assertTrue(Integer.toHexString(color), Color.alpha(color) == 0xff && Color.luminance(color) < 0.5f);
	}

	@Test
	public void postsTheCitysWeatherThatOpensTheCity() throws Exception {
		City city = TestSupport.forecastCity(TestSupport.HANGZHOU_ID);
		ServiceController<NotifitionService> controller =
				Robolectric.buildService(NotifitionService.class, startIntent(city)).create().startCommand(0, 1);
		assertTrue(NotifitionService.isRun());
		// The service posts in the foreground, so the notification is taken from the service's
		// shadow rather than the manager.
		Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("杭州", text(notification, R.id.notification_cityName_tv));
		assertEquals("8℃", text(notification, R.id.notification_current_temp_tv));
		assertEquals("良 85", text(notification, R.id.notification_pm_tv));
		assertEquals("08:10发布", text(notification, R.id.notification_weather_forcast_time_tv));
		assertReadable(notification, R.id.notification_cityName_tv);
		assertReadable(notification, R.id.notification_current_temp_tv);

		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("杭州", open.getStringExtra("cityName"));
		assertEquals(TestSupport.HANGZHOU_ID, open.getStringExtra("cityID"));

		controller.destroy();
		// destroy clears the static isRun flag.
		assertFalse(NotifitionService.isRun());
	}

	/** What the hourly refresh does: the observed temperature and time into the posted notification. */
	@Test
	public void theRefreshShowsTheObservedTemperature() throws Exception {
		City city = TestSupport.forecastCity(TestSupport.HANGZHOU_ID);
		NotifitionService service =
				Robolectric.buildService(NotifitionService.class, startIntent(city)).create().startCommand(0, 1).get();
		// The observation array holds the temperature at index 0 and the update time at index 4.
		String[] observed = new CGetCurrentTempInfo(TestSupport.HANGZHOU_ID).checkCurrentTempInfo();
		assertEquals("9", observed[0]);
		assertEquals("2026-12-16 09:00", observed[4]);
		city.setCurrentTemp(observed[0]);
		city.setShishitianqigengxinshijian(observed[4]);
		// Calling handleMessage directly runs the refresh synchronously on the test thread, with
		// no looper involved.
		Message message = service.mHandler.obtainMessage(0x457, city);
		service.mHandler.handleMessage(message);

		NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
		// The refresh posts again through NotificationManager under id 0x19e3, so it is read from
		// the manager.
		Notification notification = shadowOf(manager).getNotification(0x19e3);
		assertEquals("9℃", text(notification, R.id.notification_current_temp_tv));
		assertEquals("2026-12-16 09:00发布", text(notification, R.id.notification_weather_forcast_time_tv));
	}

	/** A stop ends the hourly refresh, and a refresh already under way posts nothing. */
	@Test
	public void aStoppedServiceRefreshesNoMore() throws Exception {
		City city = TestSupport.forecastCity(TestSupport.HANGZHOU_ID);
		ServiceController<NotifitionService> controller =
				Robolectric.buildService(NotifitionService.class, startIntent(city)).create().startCommand(0, 1);
		// Starting the service starts exactly one timer thread.
		assertEquals(1, newTimerThreads());
		controller.destroy();
		// The timer thread ends asynchronously after destroy, so the test polls.
		TestSupport.waitFor(() -> newTimerThreads() == 0);

		NotifitionService service = controller.get();
		// A refresh message arriving after destroy must be ignored: nothing is posted under 0x19e3
		// and no timer comes back.
		service.mHandler.handleMessage(service.mHandler.obtainMessage(0x457, city));
		NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(null, shadowOf(manager).getNotification(0x19e3));
		assertEquals(0, newTimerThreads());
	}

	@Test
	public void aFailedObservationGivesNothing() {
		// A failed fetch returns null, not an array with empty entries.
		assertEquals(null, new CGetCurrentTempInfo("101040100").checkCurrentTempInfo());
	}
}
