/*
 * Checks the two web-view activities by building each with Robolectric, reading the URL its
 * WebView last loaded through the shadow, and then checking how each one closes.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPagesTest extends AppTestCase {

	/**
	 * Reads the last URL the shadow WebView recorded for the view with id webview, so the activity
	 * must already be set up for the view to exist.
	 */
	private String loaded(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void theWebsiteShowsTheAskedPageOrTheHomePage() {
		Intent intent = new Intent(TestSupport.context(), GuanWangViewActivity.class);
		// The page to load travels as the intent's action, not as data or an extra; the activity
		// loads exactly that URL.
		intent.setAction(GuanWangViewActivity.PC_URL);
		assertEquals(GuanWangViewActivity.PC_URL, loaded(Robolectric.buildActivity(GuanWangViewActivity.class, intent).setup().get()));

		// Built with no intent, so the activity falls back to its home page.
		GuanWangViewActivity home = Robolectric.buildActivity(GuanWangViewActivity.class).setup().get();
		assertEquals("http://www.weatherhome.example/haotianqi/?niceweather", loaded(home));
		// A back key press while the home page is showing ends the activity, which isFinishing
		// confirms.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void theVendorPageShowsItsHomePage() {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		assertEquals("http://www.vendor-home.example/", loaded(web));
		// The button finishes the vendor page instead of opening anything.
		web.findViewById(R.id.activity_webhome_button).performClick();
		assertTrue(web.isFinishing());
	}
}
