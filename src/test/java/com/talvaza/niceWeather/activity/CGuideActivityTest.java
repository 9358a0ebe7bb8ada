/*
 * Drives the first-run guide through its three pages. Tapping start on the last page should turn
 * the GuideOrMain preference false, start MainActivity and finish the guide.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CGuideActivityTest extends AppTestCase {

	@Test
	public void swipingToTheLastPageAndStartingOpensTheMainScreenOnce() {
		// setup() runs create, start and resume, so the pager has its adapter before the count is
		// read.
		CGuideActivity guide = Robolectric.buildActivity(CGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());

		// Pages are stepped one at a time up to index 2, the last page, where the start image is
		// tapped.
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		guide.findViewById(R.id.iv_start_weibo).performClick();

		assertFalse(TestSupport.context().getSharedPreferences("GuideOrMain", 0).getBoolean("GuideOrMain", true));
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
