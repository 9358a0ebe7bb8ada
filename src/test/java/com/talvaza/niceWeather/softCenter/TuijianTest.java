/*
 * Tests the Tuijian screen's buttons. One downloads a package served by TestSupport while the
 * handler drives a CircleBar ring, then hands the package to the installer. One finds its package
 * already installed and shows a toast. The others open a web page or report no network. The
 * download is followed by reading the private mHandler, mSavePath and mCircleBar through
 * reflection.
 */
package com.talvaza.niceWeather.softCenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.activity.GuanWangViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TuijianTest extends AppTestCase {

	/** installApk ends the process after handing the package over; the test stops it there. */
	private static class ExitRefused extends SecurityException {
	}

	@Test
	public void aRecommendedAppIsDownloadedWithTheRingAndHandedToTheInstaller() throws Exception {
		final Tuijian tuijian = Robolectric.buildActivity(Tuijian.class).setup().get();
		tuijian.findViewById(R.id.misuo_button).performClick();
		final Handler handler = ReflectionHelpers.getField(tuijian, "mHandler");
		// the main looper is not run until the download has finished
		for (int wait = 0; !handler.hasMessages(2); wait++) {
			assertTrue("download timed out", wait < 500);
			Thread.sleep(20);
		}

		File apk = new File((String) ReflectionHelpers.getField(tuijian, "mSavePath"), "com.kuwanapp.dogoodsoftjiami");
		// The saved file must match the served package byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(TestSupport.dataFolder(), "app/misuo1.2_gw.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		// Message 1 carries progress, and running tasks one at a time applies these to the ring
		// without reaching message 2, which starts installation.
		while (handler.hasMessages(1)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		CircleBar ring = ReflectionHelpers.getField(tuijian, "mCircleBar");
		// After all progress messages the ring's m_percent is at least 99.
		assertTrue((int) ReflectionHelpers.getField(ring, "m_percent") >= 99);

		SecurityManager previous = System.getSecurityManager();
		// Grants every permission but refuses exit, so only System.exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitRefused();
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// Idling now runs message 2; reaching fail means no exit was attempted, so the
			// installer was never reached.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the installer was not started");
		} catch (ExitRefused expected) {
			Intent install = shadowOf(tuijian).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The install intent points at the saved file by file URI, with the package-archive
			// MIME type.
			assertEquals("file://" + apk, install.getData().toString());
		} finally {
			// Restores the earlier manager so exit behaves normally for later tests.
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void anInstalledAppIsNotDownloadedAgain() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.talvaZa.biorhythms";
		// Registering this package name makes the button find it installed, so it shows a toast
		// instead of downloading.
		shadowOf(TestSupport.context().getPackageManager()).installPackage(installed);
		Tuijian tuijian = Robolectric.buildActivity(Tuijian.class).setup().get();
		tuijian.findViewById(R.id.shengwuzhong_button).performClick();
		assertEquals("您已安装过此应用咯", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOtherButtonsOpenTheirPages() {
		Tuijian tuijian = Robolectric.buildActivity(Tuijian.class).setup().get();
		tuijian.findViewById(R.id.pc_button).performClick();
		Intent page = shadowOf(tuijian).getNextStartedActivity();
		assertEquals(GuanWangViewActivity.class.getName(), page.getComponent().getClassName());
		// The page URL travels as the intent action, the same way the web page test passes it.
		assertEquals("http://www.vendor.example/pcsc/?niceweather", page.getAction());

		// Offline, the usb button shows a toast instead of opening anything.
		TestSupport.setNetwork(-1);
		tuijian.findViewById(R.id.usb_button).performClick();
		assertEquals("貌似网络没连,检查下吧", ShadowToast.getTextOfLatestToast());
	}
}
