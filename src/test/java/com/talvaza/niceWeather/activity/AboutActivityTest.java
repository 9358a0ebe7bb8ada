package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTestCase {

	private void simState(int state) {
		TelephonyManager manager = (TelephonyManager) TestSupport.context().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(manager).setSimState(state);
	}

	private void confirmCall(AboutActivity about) {
		about.findViewById(R.id.about_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨号", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theHotlineIsCalledOnlyWithAReadySim() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		simState(TelephonyManager.SIM_STATE_ABSENT);
		confirmCall(about);
		assertTrue(ShadowToast.showedToast("请检查SIM卡是否插入"));
		assertNull(shadowOf(about).getNextStartedActivity());

		simState(TelephonyManager.SIM_STATE_READY);
		confirmCall(about);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400 000 0000", call.getData().toString());
	}

	@Test
	public void mailOpensFeedbackAndTheWebsiteNeedsANetwork() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_mail).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.about_web).performClick();
		assertEquals(GuanWangViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		TestSupport.setNetwork(-1);
		about.findViewById(R.id.about_web).performClick();
		assertTrue(ShadowToast.showedToast("未打开网络，官网打不开的哦"));
	}
}
