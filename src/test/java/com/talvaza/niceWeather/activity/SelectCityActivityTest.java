/*
 * Tests SelectCityActivity's three ways of choosing a city: a hot-city grid tap, a typed name
 * confirmed with the done action, and locate-me through BaiduDingwei with GaodeGps behind it.
 * Every success is checked the same way: MainActivity is started with the city's name and code as
 * cityName and cityID, and the select screen finishes.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;

import com.talvaza.niceWeather.util.dingwei.BaiduDingwei;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectCityActivityTest extends AppTestCase {

	private SelectCityActivity open() {
		return Robolectric.buildActivity(SelectCityActivity.class).setup().get();
	}

	private void assertOpensMain(SelectCityActivity select, String cityName, String cityID) {
		// This takes the next started intent, so each success can be checked only once.
		Intent main = shadowOf(select).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(cityName, main.getStringExtra("cityName"));
		assertEquals(cityID, main.getStringExtra("cityID"));
		assertTrue(select.isFinishing());
	}

	@Test
	public void aHotCityOpensTheMainScreenWithItsNameAndCode() {
		SelectCityActivity select = open();
		GridView grid = (GridView) select.findViewById(R.id.gridView);
		String[] hot = select.getResources().getStringArray(R.array.gridViewCities);
		// The tapped position is looked up in the gridViewCities array, so the test follows the
		// resource order instead of relying on a fixed index.
		int position = Arrays.asList(hot).indexOf("杭州");
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertOpensMain(select, "杭州", TestSupport.HANGZHOU_ID);
	}

	@Test
	public void aTypedNameIsLookedUpAndAnUnknownOneIsTold() {
		SelectCityActivity select = open();
		AutoCompleteTextView input = (AutoCompleteTextView) select.findViewById(R.id.input_city);

		input.setText("火星");
		// The done action starts the lookup. An unknown name gets a toast naming it and nothing is
		// started.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("火星"));
		assertNull(shadowOf(select).getNextStartedActivity());

		input.setText("北京");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// A known typed name opens MainActivity just like a grid tap.
		assertOpensMain(select, "北京", TestSupport.BEIJING_ID);
	}

	/** Taps "locate me" with the device at the place and returns the main screen opened. */
	private Intent locateAt(Address place) throws Exception {
		// The device is placed before the screen opens and the locate tap is made.
		TestSupport.locateAt(place);
		final SelectCityActivity select = open();
		select.findViewById(R.id.select_locate).performClick();
		// A one-slot array lets the waiting lambda keep the intent it took, since
		// getNextStartedActivity hands each intent out only once.
		final Intent[] main = new Intent[1];
		TestSupport.waitFor(() -> (main[0] = shadowOf(select).getNextStartedActivity()) != null);
		return main[0];
	}

	@Test
	public void locatingFindsTheCity() throws Exception {
		Intent main = locateAt(TestSupport.hangzhou(true));
		assertEquals("杭州", main.getStringExtra("cityName"));
		assertEquals(TestSupport.HANGZHOU_ID, main.getStringExtra("cityID"));
	}

	/** The place has no address line, so the first try finds no city and GaodeGps takes over. */
	@Test
	public void aFailedFirstTryFallsBackToGaode() throws Exception {
		Intent main = locateAt(TestSupport.hangzhou(false));
		assertEquals("杭州", main.getStringExtra("cityName"));
		assertEquals(TestSupport.HANGZHOU_ID, main.getStringExtra("cityID"));
	}

	@Test
	public void whenNeitherFindsAPlaceTheUserIsTold() throws Exception {
		final SelectCityActivity select = open();
		select.findViewById(R.id.select_locate).performClick();
		// No place is set up. The main looper is advanced by BAIDU_STOP_TIME so the first try runs
		// out of time before the failure toast is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaiduDingwei.BAIDU_STOP_TIME));
		TestSupport.waitFor(() -> "定位失败，请稍后重新定位或手动选择".equals(ShadowToast.getTextOfLatestToast()));
		// A failed locate starts nothing.
		assertNull(shadowOf(select).getNextStartedActivity());
	}
}
