/*
 * Tests the Setting screen's preference rows under Robolectric. open supplies the cityName and
 * cityID extras. tap finds a preference's row in the fragment's list and clicks it after a
 * touch-down at a chosen x, which matters to the colour row. The tests check colour and skin
 * choices stored through ReadOrWriteStyle and the reopened MainActivity, the reminder switch and
 * city picker starting and stopping NotifitionService, the market rating row, and the version,
 * feedback, about and website rows.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.StyleColorInt;
import com.talvaza.niceWeather.notificationService.NotifitionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestCase {

	/** Opens the settings the way MainActivity.goSetting does. */
	private Setting open() {
		// These are the extras the main screen gives; back after a change reopens MainActivity
		// with this cityName.
		Intent intent = new Intent(TestSupport.context(), Setting.class);
		intent.putExtra("cityName", "杭州");
		intent.putExtra("cityID", TestSupport.HANGZHOU_ID);
		return Robolectric.buildActivity(Setting.class, intent).setup().get();
	}

	/** Taps a preference's row in the settings list, at x. */
	private void tap(Setting setting, String key, int x) {
		// The preference fragment sits in R.id.setting_main, and its rows are in the standard
		// android.R.id.list ListView.
		PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(R.id.setting_main);
		Preference preference = fragment.findPreference(key);
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		long t = SystemClock.uptimeMillis();
		// The down event reaches the activity before the row click, so the touch position is known
		// when the row reacts. Only x varies; y is always 300.
		setting.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are matched by identity with the Preference object, not by key or index, so
			// list positions can shift without breaking the tap.
			if (adapter.getItem(i) == preference) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		// A key with no row in the list fails the test instead of silently tapping nothing.
		throw new AssertionError("no row for " + key);
	}

	private Application app() {
		return (Application) TestSupport.context();
	}

	private int barColor(Setting setting) {
		// The bar colour is read from its background, cast to ColorDrawable; any other background
		// type throws ClassCastException here.
		return ((ColorDrawable) setting.findViewById(R.id.setting_bar).getBackground()).getColor();
	}

	@Test
	public void theColourRowRecoloursAndTheChangeReopensTheMainScreen() {
		Setting setting = open();
		// Blue is the colour before any choice.
		assertEquals(StyleColorInt.BULE, barColor(setting));

		// A tap 10 pixels in from the right edge of the colour row switches to red, both in
		// ReadOrWriteStyle and on the bar at once.
		tap(setting, "preference_skinColor", setting.getResources().getDisplayMetrics().widthPixels - 10);
		assertEquals(ReadOrWriteStyle.SKIN_RED, ReadOrWriteStyle.getInstance(setting).read());
		assertEquals(StyleColorInt.RED, barColor(setting));

		// Back after the change starts MainActivity with the city name from the extras and
		// finishes the settings screen.
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent main = shadowOf(setting).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("杭州", main.getStringExtra("cityName"));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void theSkinListStoresTheChosenSkin() {
		Setting setting = open();
		tap(setting, "preference_skin", 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The skin dialog lists three skins. SKIN_GREEN is used as the item index, so each skin
		// constant equals its position in the list.
		assertEquals(3, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(ReadOrWriteStyle.SKIN_GREEN);
		assertEquals(ReadOrWriteStyle.SKIN_GREEN, ReadOrWriteStyle.getInstance(setting).read());
		// Picking a skin reopens MainActivity straight away.
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theReminderSwitchStartsAndStopsTheNotification() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.context().getSharedPreferences("noteCity", 0).edit().putString("noteCityName", "杭州").commit();
		Setting setting = open();

		// With 杭州 stored and named reminder city, the first tap starts NotifitionService with the
		// current temperature and forecast time from the stored row, and stores isOpenCityNote
		// true.
		tap(setting, "preference_open_note_city", 100);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(NotifitionService.class.getName(), service.getComponent().getClassName());
		assertEquals("杭州", service.getStringExtra("m_strCityName"));
		assertEquals("8℃", service.getStringExtra("m_strCurrentTemputer"));
		assertEquals("08:10", service.getStringExtra("m_strWeatherForcastTime"));
		assertTrue(TestSupport.context().getSharedPreferences("isOpenCityNote", 0).getBoolean("isOpenCityNote", false));

		// A second tap on the same row stops the service.
		tap(setting, "preference_open_note_city", 100);
		assertEquals(NotifitionService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void theReminderCityIsMarkedEvenFirstAndAnotherCanBePicked() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		TestSupport.context().getSharedPreferences("isOpenCityNote", 0).edit().putBoolean("isOpenCityNote", true).commit();
		TestSupport.context().getSharedPreferences("noteCity", 0).edit().putString("noteCityName", "杭州").commit();
		Setting setting = open();
		// Reminders are already on, so opening may start services. Clearing them makes the next
		// started service the one the pick starts.
		shadowOf(app()).clearStartedServices();

		tap(setting, "preference_note", 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The current reminder city's item carries a mark after its name; here it is item 0.
		assertEquals("杭州(当前提醒城市)", shadowOf(dialog).getItems()[0].toString());
		// Picking item 1, 北京, starts the service for 北京 and stores its code as noteCityID.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("北京", shadowOf(app()).getNextStartedService().getStringExtra("m_strCityName"));
		assertEquals(TestSupport.BEIJING_ID,
				TestSupport.context().getSharedPreferences("noteCity", 0).getString("noteCityID", ""));
	}

	@Test
	public void rateOpensTheMarketWhereOneIsInstalled() {
		Setting setting = open();
		tap(setting, "preference_score", 100);
		// With no market app installed the tap only shows a toast.
		assertTrue(ShadowToast.showedToast("在您的手机上未能找到应用下载市场"));

		// installMarket returns the intent the row should now fire. The started activity's data
		// must match it, and ScoreMaker's noMoreWarn is set after rating.
		Intent market = TestSupport.installMarket();
		tap(setting, "preference_score", 100);
		assertEquals(market.getData(), shadowOf(app()).getNextStartedActivity().getData());
		assertTrue(setting.getSharedPreferences("ScoreMaker", 0).getBoolean("noMoreWarn", false));
	}

	@Test
	public void theOtherRowsOpenTheirPagesOrAnswer() {
		Setting setting = open();
		// The version row answers with an up-to-date toast; the feedback, about and website rows
		// each start their own activity.
		tap(setting, "preference_checkversion", 100);
		assertTrue(ShadowToast.showedToast("当前已是最新版本"));
		tap(setting, "preference_sendadvice", 100);
		assertEquals(FeedBackActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		tap(setting, "preference_about", 100);
		assertEquals(AboutActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		tap(setting, "preference_website", 100);
		assertEquals(GuanWangViewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// With the network state set to -1, the website row shows a toast instead of opening.
		TestSupport.setNetwork(-1);
		tap(setting, "preference_website", 100);
		assertTrue(ShadowToast.showedToast("无法前往官网，当前网络好像没有连接呦"));
	}
}
