/*
 * Exercises MainActivity under Robolectric against forecast pages served by TestSupport and the
 * SQLite city table reached through DBManager. Helpers open the screen with or without the
 * cityName and cityID extras, read its text and image views, and take the next started activity.
 * serveCity clones 杭州's served pages under another city code with chosen text edits. The tests
 * cover showing and storing a fetch, the same-day rule for replacing stored rows, fallbacks when
 * nothing is fetched, the drawer and its deletions, pull-to-refresh, index tiles, the chart link,
 * the first-run hint and the double-back exit.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.DAO.DBHelper;
import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.activity.deskWidget.LunarCalendar;
import com.talvaza.niceWeather.callPingfen.CMakeScoreStaticParam;
import com.talvaza.niceWeather.mycrashcatch.crash.CrashApplication;
import com.talvaza.niceWeather.notificationService.NotifitionService;
import com.talvaza.niceWeather.util.font.FontSizeUtil;
import com.kuwanapp.util.startUpInfo.staticParam.CStaticParam;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestCase {

	/**
	 * A new DBManager on each call; it reads the same database through the test context, so rows
	 * the activity writes are visible here.
	 */
	private DBManager db() {
		return new DBManager(TestSupport.context());
	}

	/** Opens the main screen as SelectCityActivity does and waits for the fetch to be shown. */
	private MainActivity open(String cityName, String cityID) throws Exception {
		// The extras go in a Bundle under cityName and cityID, the keys SelectCityActivityTest
		// checks on the intent that opens this screen.
		Intent intent = new Intent(TestSupport.context(), MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cityName", cityName);
		bundle.putString("cityID", cityID);
		intent.putExtras(bundle);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Waiting ends when the city name is filled in or when the activity gave up and is
		// finishing, so a city with no data does not hang the test.
		TestSupport.waitFor(() -> main.isFinishing() || !shownCity(main).isEmpty());
		return main;
	}

	private MainActivity openWithoutCity() {
		// No extras and no waiting: callers see the screen as it is right after setup.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String shownCity(MainActivity main) {
		return text(main, R.id.cityName);
	}

	private String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private boolean shows(MainActivity main, int imageId) {
		// Digits are drawn as images. A view counts as showing one only if it holds a
		// BitmapDrawable with a bitmap, so an empty ImageView reads false.
		Drawable drawable = ((ImageView) main.findViewById(imageId)).getDrawable();
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
	}

	private String startedActivity(MainActivity main) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start;
		// null means nothing more was started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A served forecast for a city of our own, made from 杭州's with some fields changed. */
	private void serveCity(String cityID, String cityName, String... replacements) throws Exception {
		// Both the quoted city code and every 杭州 in the copied page are replaced, so the stored
		// row and the shown name become the new city's.
		String body = TestSupport.served("/static/weather_info/" + TestSupport.HANGZHOU_ID + ".html")
				.replace("\"" + TestSupport.HANGZHOU_ID + "\"", "\"" + cityID + "\"").replace("杭州", cityName);
		// replacements are read in pairs, old text then new text. An odd count makes
		// replacements[i + 1] run past the end.
		for (int i = 0; i < replacements.length; i += 2) {
			body = body.replace(replacements[i], replacements[i + 1]);
		}
		TestSupport.serve("/static/weather_info/" + cityID + ".html", body);
		// The second source is served as 杭州's body, unchanged; only the forecast page carries the
		// new code and the edits.
		TestSupport.serve("/wtr-v2/weather?cityId=" + cityID,
				TestSupport.served("/wtr-v2/weather?cityId=" + TestSupport.HANGZHOU_ID));
	}

	@Test
	public void showsAndStoresTheFetchedWeather() throws Exception {
		MainActivity main = open("杭州", TestSupport.HANGZHOU_ID);

		assertEquals("杭州", shownCity(main));
		City stored = db().selectByCityName("杭州");
		// The stored date comes from the served forecast, not from the device clock.
		assertEquals("2026年12月16日", stored.getCityDate());
		// the index source overrides the forecast's own 晾晒 rating
		assertEquals("适宜", stored.getLiangshaizhishu());
		// "8": one digit and the ℃ sign; "85": two PM digits
		assertTrue(shows(main, R.id.tempNum1) && shows(main, R.id.tempNum2));
		assertFalse(shows(main, R.id.tempNum3) || shows(main, R.id.tempNum4));
		assertTrue(shows(main, R.id.pm1) && shows(main, R.id.pm2));
		assertFalse(shows(main, R.id.pm3));
		assertEquals("良", text(main, R.id.kongqizhiliang));
		assertEquals("2", text(main, R.id.wurandengji));
		assertEquals(20, ((GridView) main.findViewById(R.id.zhishuGrideView)).getAdapter().getCount());
		assertEquals("12℃~3℃", text(main, R.id.yubaotianqiTemperature1));
		assertEquals("8℃~0℃", text(main, R.id.yubaotianqiTemperature6));
		assertEquals("周三", text(main, R.id.yubaotianqiWeek1));
		// The date line shows the device's current day in yyyy.MM.dd, unlike the stored date,
		// which follows the forecast.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(main, R.id.date));
		assertEquals(LunarCalendar.getTodatToLunarday(), text(main, R.id.nongli));
		assertTrue(text(main, R.id.xingqi).startsWith("周"));
		// Opening the screen leaves CAN_SEND false; only the double-back exit below sets it true.
		assertFalse("start-up statistics were sent", CStaticParam.CAN_SEND);
	}

	@Test
	public void aFollowedCityIsUpdatedUnlessTheSameDayBroughtWorseData() throws Exception {
		// another day: the download replaces the stored row
		City old = TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		// The row is moved to an earlier day and given another temp1, so a replaced row can be
		// told apart by the served 12℃~3℃.
		old.setCityDate("2026年12月15日");
		old.setTemp1("1℃~0℃");
		db().updateCity(old);
		open("杭州", TestSupport.HANGZHOU_ID);
		assertEquals("12℃~3℃", db().selectByCityName("杭州").getTemp1());
		// A count of one shows the download updated the existing row instead of adding a second
		// one.
		assertEquals(1, db().getCityNums());

		// the same day with equal high and low: the stored row stays and is shown
		serveCity("101030100", "天津", "\"temp2\": \"10℃~2℃\"", "\"temp2\": \"5℃~5℃\"");
		City tianjin = TestSupport.forecastCity("101030100");
		// temp1 gets a value the download does not carry, so seeing it afterwards proves the
		// stored row was kept and shown.
		tianjin.setTemp1("7℃~-1℃");
		db().insertCity(tianjin);
		MainActivity main = open("天津", "101030100");
		assertEquals("7℃~-1℃", db().selectByCityName("天津").getTemp1());
		assertEquals("7℃~-1℃", text(main, R.id.todayTemperature));
	}

	@Test
	public void anEmptyFetchFallsBackToStoredWeatherOrCitySelection() throws Exception {
		// 101040100 has no served page here, so the fetch is empty. With no stored city the screen
		// finishes and opens SelectCityActivity.
		MainActivity main = open("重庆", "101040100");
		assertTrue(main.isFinishing());
		assertEquals(SelectCityActivity.class.getName(), startedActivity(main));
		assertTrue(ShadowToast.showedToast("暂没此城市信息,请重新选择或稍后再试"));

		// Once any city is stored, the same empty fetch shows that stored weather with a toast and
		// keeps the screen open.
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		main = open("重庆", "101040100");
		assertEquals("杭州", shownCity(main));
		assertTrue(ShadowToast.showedToast("暂没此城市信息,显示最近天气"));
	}

	@Test
	public void withoutExtrasTheLastStoredCityOrCitySelectionIsShown() throws Exception {
		MainActivity main = openWithoutCity();
		assertTrue(main.isFinishing());
		assertEquals(SelectCityActivity.class.getName(), startedActivity(main));

		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		// Of two stored cities, the one stored last, 北京, is shown.
		assertEquals("北京", shownCity(openWithoutCity()));
	}

	@Test
	public void emptyIndexRatingsAreMovedBehindTheOthers() throws Exception {
		// Two index ratings are blanked in 石家庄's page, so their tiles have no rating.
		serveCity("101090101", "石家庄", "\"index_co\": \"较舒适\"", "\"index_co\": \"\"",
				"\"index_mf\": \"适宜\"", "\"index_mf\": \"\"");
		MainActivity main = open("石家庄", "101090101");
		GridView grid = (GridView) main.findViewById(R.id.zhishuGrideView);
		String[] statuses = new String[20];
		// Each tile is built from the adapter directly, so the check does not depend on which
		// tiles the grid has laid out.
		for (int i = 0; i < 20; i++) {
			statuses[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.zhishu_status)).getText().toString();
		}
		// Blank ratings read 暂缺 and take the last two of the 20 places; every earlier tile has a
		// rating.
		assertEquals("暂缺", statuses[18]);
		assertEquals("暂缺", statuses[19]);
		for (int i = 0; i < 18; i++) {
			assertFalse(statuses[i].equals("暂缺"));
		}
	}

	@Test
	public void theDrawerListsFollowedCitiesShowsOneAndDeletesOne() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		MainActivity main = openWithoutCity();
		ListView list = (ListView) main.findViewById(R.id.chouti_content);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("杭州", ((TextView) first.findViewById(R.id.list_cityname)).getText().toString());
		assertEquals("12℃~3℃", ((TextView) first.findViewById(R.id.list_temp)).getText().toString());

		list.performItemClick(first, 0, 0);
		assertEquals("杭州", shownCity(main));

		// The main looper is idled so the list lays out its rows; getChildAt returns null for rows
		// that are not laid out.
		shadowOf(Looper.getMainLooper()).idle();
		// The long press must be consumed for the row's context menu to register; the delete item
		// is then handed to onContextItemSelected directly.
		assertTrue(list.getChildAt(1).performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 is 北京. Deleting it removes the stored row, shrinks the adapter to one and shows
		// the success toast.
		main.onContextItemSelected(ContextMenuItems.delete(list.getChildAt(1), 1));
		assertNull(db().selectByCityName("北京"));
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(ShadowToast.showedToast("删除成功"));
	}

	@Test
	public void theCityTableIsDroppedAfterAnotherCall() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		DBManager db = db();
		assertEquals(1, db.getCityNums());
		// deleteCityTable drops the table itself, not just its rows, so sqlite_master no longer
		// lists city.
		db.deleteCityTable();
		Cursor table = new DBHelper(TestSupport.context()).getReadableDatabase()
				.rawQuery("select name from sqlite_master where name = ?", new String[] { "city" });
		assertEquals(0, table.getCount());
		table.close();
	}

	@Test
	public void longPressingTheReminderCityWarnsAndDeletesOnlyWhenAsked() throws Exception {
		TestSupport.storeCity(TestSupport.HANGZHOU_ID);
		TestSupport.storeCity(TestSupport.BEIJING_ID);
		// 杭州 is named reminder city and NotifitionService.isRun is forced true, so the drawer
		// marks that row and deleting it must stop the service.
		TestSupport.context().getSharedPreferences("noteCity", 0).edit().putString("noteCityName", "杭州").commit();
		TestSupport.context().getSharedPreferences("RefreshOrScore", 0).edit().putBoolean("RefreshOrScore", false).commit();
		ReflectionHelpers.setStaticField(NotifitionService.class, "isRun", true);
		MainActivity main = openWithoutCity();
		ListView list = (ListView) main.findViewById(R.id.chouti_content);
		assertEquals("杭州 (状态栏提醒)", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.list_cityname)).getText().toString());

		// Long-pressing the reminder row brings up a warning dialog instead of deleting at once.
		list.getChildAt(0).performLongClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前城市为状态栏提醒城市，删除后记得重新设置哦", shadowOf(warning).getMessage().toString());
		// The neutral button confirms. Idling the looper lets the deletion, the service stop and
		// the preference reset run before the checks.
		warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(db().selectByCityName("杭州"));
		assertEquals(NotifitionService.class.getName(),
				shadowOf((Application) TestSupport.context()).getNextStoppedService().getComponent().getClassName());
		assertEquals("", TestSupport.context().getSharedPreferences("noteCity", 0).getString("noteCityName", ""));
	}

	@Test
	public void pullingDownRefreshesTheShownCity() throws Exception {
		MainActivity main = open("杭州", TestSupport.HANGZHOU_ID);
		City old = db().selectByCityName("杭州");
		// The stored row is backdated so the refresh has something to change; seeing the served
		// date again proves a new download.
		old.setCityDate("2026年12月15日");
		db().updateCity(old);

		long t = SystemClock.uptimeMillis();
		// A drag straight down at x=100: down at y=100, moves to 400 and 700, up at 700, over 300
		// ms.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 700, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 700, 0));

		// The refresh may finish after the gesture returns, so the test waits for the stored date
		// to match the served page again.
		TestSupport.waitFor(() -> "2026年12月16日".equals(db().selectByCityName("杭州").getCityDate()));
	}

	@Test
	public void specialTextSizesAreCheckedInTheViewsGiven() {
		MainActivity main = openWithoutCity();
		// A TextView and a Button, each given a generated id, because special sizes are matched by
		// view id.
		LinearLayout row = new LinearLayout(main);
		TextView text = new TextView(main);
		text.setId(View.generateViewId());
		Button button = new Button(main);
		button.setId(View.generateViewId());
		row.addView(text);
		row.addView(button);
		FontSizeUtil sizes = new FontSizeUtil(main);
		// Ids and sizes are parallel arrays: the listed view gets 30 instead of the default 20.
		// The last argument is the switch for buttons.
		sizes.changeViewTextSize(row, 20, new int[] { text.getId() }, new int[] { 30 }, false);
		assertEquals(30, text.getTextSize(), 0);
		try {
			// The same special size aimed at a Button with the switch false throws a
			// RuntimeException, whose message is checked exactly.
			sizes.changeViewTextSize(row, 20, new int[] { button.getId() }, new int[] { 30 }, false);
			fail("a button's special size was taken with the button flag false");
		} catch (RuntimeException expected) {
			assertEquals("按钮设置文本大小开关忘改成true了", expected.getMessage());
		}
	}

	@Test
	public void tappingAnIndexTileShowsItsAdvice() throws Exception {
		MainActivity main = open("杭州", TestSupport.HANGZHOU_ID);
		GridView grid = (GridView) main.findViewById(R.id.zhishuGrideView);
		// Tile 1 is 美发. The row view passed is null, so the item listener must work from the
		// position alone.
		grid.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("美发", shadowOf(dialog).getTitle().toString());
		assertEquals("风力不大，适宜美发。", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theSixDayStripOpensTheChartOfTheShownCity() throws Exception {
		MainActivity main = open("杭州", TestSupport.HANGZHOU_ID);
		// The six-day strip starts TempLineActivity with the shown City as a Serializable extra
		// under city.
		main.findViewById(R.id.sixWeather).performClick();
		Intent chart = shadowOf(main).getNextStartedActivity();
		assertEquals(TempLineActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals("杭州", ((City) chart.getSerializableExtra("city")).getCityName());
	}

	@Test
	public void theFirstDisplayHintsAtPullingDownAndLaterOnesDoNot() throws Exception {
		open("杭州", TestSupport.HANGZHOU_ID);
		// The first display also starts NotifitionService for the shown city, named under
		// m_strCityName.
		Intent notification = shadowOf((Application) TestSupport.context()).getNextStartedService();
		assertEquals(NotifitionService.class.getName(), notification.getComponent().getClassName());
		assertEquals("杭州", notification.getStringExtra("m_strCityName"));
		// The pull-down hint appears after a delay, so the looper is advanced 100 ms first. It is
		// a custom-view toast read through tvForToast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View hint = ShadowToast.getLatestToast().getView();
		assertEquals("向下滑动可刷新哦", ((TextView) hint.findViewById(R.id.tvForToast)).getText().toString());

		// Letting 3000 ms pass and clearing the toast record means any toast seen afterwards
		// belongs to the second display.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		ShadowToast.reset();
		openWithoutCity();
		// The second display shows no toast even after 1100 ms, so the hint appears only the first
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndSendsTheEndStatistics() throws Exception {
		MainActivity main = open("杭州", TestSupport.HANGZHOU_ID);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The statics are set to values the exit must reverse: AUTO_UPDATE false and SETUPED 2.
		CrashApplication.AUTO_UPDATE = false;
		CMakeScoreStaticParam.SETUPED = 2;

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// A second press right after the first finishes the screen and resets the statics:
		// CAN_SEND true, AUTO_UPDATE true and SETUPED 0.
		assertTrue(main.isFinishing());
		assertTrue(CStaticParam.CAN_SEND);
		assertTrue(CrashApplication.AUTO_UPDATE);
		assertEquals(0, CMakeScoreStaticParam.SETUPED);
	}
}
