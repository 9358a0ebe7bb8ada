/*
 * Tests three parts of AboutActivity. The hotline button asks for confirmation and places a call
 * only once the SIM is ready. A CImageScaleDeal resize shows in the layout params at once and in
 * the view's size after a layout pass. The mail and website buttons open their activities, the
 * website only when a network is up.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.example.imagescaletool.CImageScaleDeal;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTestCase {

	private void simState(int state) {
		TelephonyManager manager = (TelephonyManager) TestSupport.context().getSystemService(Context.TELEPHONY_SERVICE);
		// Set on the shadow between calls, so one activity can be tested both with and without a
		// SIM.
		shadowOf(manager).setSimState(state);
	}

	private void confirmCall(AboutActivity about) {
		about.findViewById(R.id.about_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks that the dialog is the call confirmation before pressing its positive button.
		assertEquals("是否拨号", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main looper, so the toast or the started call exists
		// before the assertions.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theHotlineIsCalledOnlyWithAReadySim() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		simState(TelephonyManager.SIM_STATE_ABSENT);
		confirmCall(about);
		assertTrue(ShadowToast.showedToast("请检查SIM卡是否插入"));
		// With no SIM the toast appears and no activity is started.
		assertNull(shadowOf(about).getNextStartedActivity());

		simState(TelephonyManager.SIM_STATE_READY);
		confirmCall(about);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400 000 0000", call.getData().toString());
	}

	@Test
	public void aScaledImageTakesItsNewSizeAtOnce() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Going by the assertions below, this gives a width of 50 px and a height of 40.
		CImageScaleDeal scale = new CImageScaleDeal(about, 40, 50);
		ImageView loose = new ImageView(about);
		assertTrue(scale.scaleImageView(loose, R.drawable.about_logo));
		// A view with no parent gets its layout params set directly, readable at once.
		assertEquals(50, loose.getLayoutParams().width);

		ImageView logo = (ImageView) about.findViewById(R.id.guanyu_logo);
		assertTrue(scale.scaleImageView(logo, R.drawable.about_logo));
		// The attached logo reports its new size only after the layout pass that this idle lets
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(50, logo.getWidth());
		assertEquals(40, logo.getHeight());
	}

	@Test
	public void mailOpensFeedbackAndTheWebsiteNeedsANetwork() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_mail).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.about_web).performClick();
		assertEquals(GuanWangViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		// -1 clears the active network, so the website button shows a toast instead.
		TestSupport.setNetwork(-1);
		about.findViewById(R.id.about_web).performClick();
		assertTrue(ShadowToast.showedToast("未打开网络，官网打不开的哦"));
	}
}
