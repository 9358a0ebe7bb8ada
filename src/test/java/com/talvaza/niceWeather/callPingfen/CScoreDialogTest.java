/*
 * Tests the rating prompt. CScoreDialog builds a dialog whose buttons decide whether "noMoreWarn"
 * is set in the "ScoreMaker" preferences. CScroeMaker decides on each run whether to show that
 * dialog at all, and reSetUpedWhenQuit resets it between runs. ShadowAlertDialog keeps the latest
 * dialog shown until it is reset, which is how the tests see whether a prompt appeared.
 */
package com.talvaza.niceWeather.callPingfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class CScoreDialogTest extends AppTestCase {

	@Test
	public void neverIsRememberedAndLaterIsNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new CScoreDialog(activity).makeScoreDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("去评个分", shadowOf(dialog).getTitle().toString());
		// The negative button only dismisses, leaving the flag false so the prompt may come again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!activity.getSharedPreferences("ScoreMaker", 0).getBoolean("noMoreWarn", false));

		new CScoreDialog(activity).makeScoreDialog();
		// The neutral button sets noMoreWarn to true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getSharedPreferences("ScoreMaker", 0).getBoolean("noMoreWarn", false));

		assertThePromptNeverComes(activity);
	}

	@Test
	public void rateOpensTheMarketAndIsRemembered() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Makes a market app available and returns its intent; the positive button must start an
		// activity with that same data.
		Intent market = TestSupport.installMarket();

		new CScoreDialog(activity).makeScoreDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(activity.getSharedPreferences("ScoreMaker", 0).getBoolean("noMoreWarn", false));
		assertThePromptNeverComes(activity);
	}

	/** The prompt comes at random, once per run; after "never" or a rating it does not come at all. */
	private static void assertThePromptNeverComes(Activity activity) {
		// Clears the latest dialog, so a null afterwards means none of the 100 runs showed one.
		ShadowAlertDialog.reset();
		for (int run = 0; run < 100; run++) {
			// Each iteration acts as a fresh app run.
			CScroeMaker.reSetUpedWhenQuit();
			new CScroeMaker().showScoreDialog(activity);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void thePromptComesOncePerRun() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int shown = 0;
		for (int run = 0; run < 100; run++) {
			CScroeMaker.reSetUpedWhenQuit();
			ShadowAlertDialog.reset();
			new CScroeMaker().showScoreDialog(activity);
			// The second call in the same run must never add a dialog.
			new CScroeMaker().showScoreDialog(activity);
			if (ShadowAlertDialog.getLatestAlertDialog() != null) {
				shown++;
			}
		}
		// A result strictly between 0 and 100 shows the choice is random; a fixed choice would
		// give 0 or 100.
		assertTrue("shown " + shown + " times in 100 runs", shown > 0 && shown < 100);
		assertEquals(2, CMakeScoreStaticParam.SETUPED);
	}
}
