package com.talvaza.niceWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.DAO.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void mainShowsCity() throws Exception {
		TestSupport.server();
		Intent intent = new Intent();
		intent.putExtra("cityName", "杭州");
		intent.putExtra("cityID", "101210101");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
		for (int i = 0; i < 50 && new DBManager(c.get()).cityIsEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("杭州", ((TextView) c.get().findViewById(R.id.cityName)).getText().toString());
	}
}
