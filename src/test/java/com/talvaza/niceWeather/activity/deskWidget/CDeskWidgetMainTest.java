/*
 * Exercises the home-screen widget provider CDeskWidgetMain together with the services it starts:
 * CTimeService for the clock, CRefreshCityWeatherService to load the next city's forecast, and
 * CGoToMainActivityService to open the main screen. Each test adds the widget through the shadow
 * AppWidgetManager, which delivers the update broadcast. It then reads the widget's rendered
 * views, clicks them, and runs the started services by hand with Robolectric controllers. The
 * static city index CDeskWidgetMain.m_iIndex outlives each test and is reset beforehand; timer
 * threads are counted with newTimerThreads.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

public class CDeskWidgetMainTest extends AppTestCase {
	private AppWidgetManager m_manager;
	/**
	 * Id of the widget made by addWidget; widget, text and broadcast all need addWidget called
	 * first.
	 */
	private int m_widget;

	@Before
	public void firstCity() {
		// m_iIndex is static, so a previous test's clicks would otherwise leave the widget on a
		// later city; zero makes it start on the first stored city.
		CDeskWidgetMain.m_iIndex = 0;
		m_manager = AppWidgetManager.getInstance(TestSupport.context());
	}

	/** The launcher adds the widget: APPWIDGET_UPDATE reaches onUpdate, which starts the clock. */
	private Intent addWidget() {
		m_widget = shadowOf(m_manager).createWidget(CDeskWidgetMain.class, R.layout.desk_weather_layout);
		// The clock is the service started when the widget is added; reading it here also takes it
		// off the shadow's queue, so later getNextStartedService calls only see newer starts.
		Intent clock = shadowOf(app()).getNextStartedService();
		assertEquals(CTimeService.class.getName(), clock.getComponent().getClassName());
		return clock;
	}

	private View widget() {
		// Called afresh for every read, so assertions made after a refresh see what the provider
		// last pushed to the widget.
		return shadowOf(m_manager).getViewFor(m_widget);
	}

	private String text(int id) {
		return ((TextView) widget().findViewById(id)).getText().toString();
	}

	private Application app() {
		return (Application) TestSupport.context();
	}

	@Test
	public void showsAStoredCityAndItsClicksChangeTheCityAndOpenIt() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		addWidget();
		assertEquals("杭州", text(R.id.desk_weather_city_name));
		assertEquals("8", text(R.id.desk_weather_current_temp));
		assertEquals("空气质量: 良", text(R.id.desk_weather_pm));
		// The date, lunar day and weekday fields come from the current clock, so they are compared
		// with values computed at run time rather than fixed strings.
		assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), text(R.id.desk_weather__date));
		assertEquals(LunarCalendar.getTodatToLunarday(), text(R.id.desk_weather__nongli));
		assertTrue(text(R.id.desk_weather__week).startsWith("周"));

		// the city block: the next city, refreshed from the forecast server
		assertTrue(widget().findViewById(R.id.desk_weather_city_content).performClick());
		// The click's work is posted to the main looper, and idling runs it so the refresh service
		// start gets recorded.
		ShadowLooper.idleMainLooper();
		Intent refresh = shadowOf(app()).getNextStartedService();
		assertEquals(CRefreshCityWeatherService.class.getName(), refresh.getComponent().getClassName());
		// Index 0 showed the first stored city; the click moves to index 1, the second stored
		// city, and sends its id as cityID.
		assertEquals(TestSupport.BEIJING_ID, refresh.getStringExtra("cityID"));
		final ServiceController<CRefreshCityWeatherService> service =
				Robolectric.buildService(CRefreshCityWeatherService.class, refresh).create().startCommand(0, 1);
		// The refresh ends asynchronously by stopping itself, and the widget is updated by then,
		// so the name, temperature and air text below are read only after that.
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertEquals("北京", text(R.id.desk_weather_city_name));
		assertEquals("-3", text(R.id.desk_weather_current_temp));
		assertEquals("空气质量: 中", text(R.id.desk_weather_pm));

		// the right block: the main screen for the widget's city. Its PendingIntent holds an
		// implicit service intent, which the system resolves when the launcher sends it
		// (Robolectric sends it through the app's own context, which refuses implicit services).
		assertTrue(widget().findViewById(R.id.desk_weather_right).performClick());
		// FLAG_NO_CREATE returns the PendingIntent the widget already registered under this action
		// instead of making a new one, so its saved intent is the one the right block holds.
		PendingIntent right = PendingIntent.getService(app(), 0, new Intent("com.talvaza.appGoToMain"),
				PendingIntent.FLAG_NO_CREATE);
		Intent goMain = shadowOf(right).getSavedIntent();
		// Resolving through the package manager does what the system does with the implicit
		// intent: it finds the service declared for that action.
		String serviceName = app().getPackageManager().resolveService(goMain, 0).serviceInfo.name;
		assertEquals(CGoToMainActivityService.class.getName(), serviceName);
		// Starting the resolved service directly is what the launcher's send would lead to; it
		// should start MainActivity.
		Robolectric.buildService(CGoToMainActivityService.class, goMain).create().startCommand(0, 1);
		Intent main = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// An activity started from a service has no task of its own, so NEW_TASK is needed, and
		// CLEAR_TASK makes the main screen the only activity in that task.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
		// The extras carry the city the widget shows now, the second one after the earlier click.
		assertEquals("北京", main.getStringExtra("cityName"));
		assertEquals(TestSupport.BEIJING_ID, main.getStringExtra("cityID"));
	}

	@Test
	public void offlineTheNextCityComesFromTheDatabase() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		addWidget();
		// The network is cut only after adding, so the widget first shows the stored first city;
		// the click then reads the next city from the database.
		TestSupport.setNetwork(-1);
		widget().findViewById(R.id.desk_weather_city_content).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("北京", text(R.id.desk_weather_city_name));
		// addWidget already consumed the clock start, so null here means the offline click started
		// no refresh.
		assertEquals(null, shadowOf(app()).getNextStartedService());
	}

	@Test
	public void withoutAStoredCityTheWidgetShowsOnlyTheTime() throws Exception {
		Intent clock = addWidget();
		// With no stored city the name stays empty, and the city block has no click listener, so
		// performClick returns false.
		assertEquals("", text(R.id.desk_weather_city_name));
		assertFalse(widget().findViewById(R.id.desk_weather_city_content).performClick());
		// Running the clock by hand fills in the time field, while the name staying empty shows
		// the clock brings in no city.
		Robolectric.buildService(CTimeService.class, clock).create().startCommand(0, 1);
		TestSupport.waitFor(() -> !text(R.id.desk_weather_time).isEmpty());
		assertEquals("", text(R.id.desk_weather_city_name));
	}

	/** What the system sends the widget's provider, a new one for each broadcast. */
	private void broadcast(String action) {
		// Carries both the single id and the id array, so the extras every widget action reads are
		// present.
		Intent intent = new Intent(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, m_widget)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { m_widget });
		// A fresh provider instance is used for each broadcast, as the system does, so anything
		// the provider keeps between broadcasts must be static.
		new CDeskWidgetMain().onReceive(app(), intent);
	}

	/** A repeated update keeps one timer; removing the widget stops its services and its timer. */
	@Test
	public void updatesKeepOneTimerAndRemovingTheWidgetStopsItAll() throws Exception {
		addWidget();
		// This is the second update after the one from addWidget, and it must not add a timer: the
		// count stays at one.
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		TestSupport.waitFor(() -> newTimerThreads() == 1);

		broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		// DELETED stops the clock first and then the refresh service, in that order on the
		// shadow's stopped-service queue.
		assertEquals(CTimeService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(CRefreshCityWeatherService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		// DISABLED, sent when the last widget goes, ends the clock's timer thread; it stops
		// asynchronously, so the test polls.
		TestSupport.waitFor(() -> newTimerThreads() == 0);
	}

	/** A start replaces the clock's timer; a destroyed clock starts itself again and its timer ends. */
	@Test
	public void theClockKeepsOneTimer() throws Exception {
		ServiceController<CTimeService> clock =
				Robolectric.buildService(CTimeService.class).create().startCommand(0, 1).startCommand(0, 2);
		TestSupport.waitFor(() -> newTimerThreads() == 1);
		clock.destroy();
		// Destroying the clock makes it start itself again, recorded as a new start, while the
		// destroyed instance's timer ends.
		assertEquals(CTimeService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		TestSupport.waitFor(() -> newTimerThreads() == 0);
	}

	@Test
	public void aFailedRefreshKeepsTheShownCity() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		addWidget();
		Intent refresh = new Intent(TestSupport.context(), CRefreshCityWeatherService.class);
		// A refresh of this id fails; the same id yields no observation in the notification tests.
		refresh.putExtra("cityID", "101040100");
		refresh.putExtra("autoRefresh", false);
		ServiceController<CRefreshCityWeatherService> service =
				Robolectric.buildService(CRefreshCityWeatherService.class, refresh).create().startCommand(0, 1);
		// Pumps the main looper for about one second, 50 rounds of 20 ms, so any widget update the
		// failed refresh posts is applied before the name is checked.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		// The first city is still shown, so a failed refresh leaves the widget unchanged.
		assertEquals("杭州", text(R.id.desk_weather_city_name));
	}
}
