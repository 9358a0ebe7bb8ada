/*
 * Runs the app end to end under Robolectric and records every screen it reaches. start prepares
 * the servers and the device location, then builds the launcher activity and, one by one, each
 * activity the app has started since. Between screens, run lets the main looper and real threads
 * make progress. show then lays the window out at 720 by 1280, saves a PNG and prints the visible
 * texts.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInDevice;
import standin.StandInHttpServer;

/**
 * The start: Robolectric is the host, and this does the host's part and no more. It starts the
 * stand-in servers on 127.0.0.1 (HTTP from the data folder -Dstart.data, default stubs/data; SMTP
 * for the feedback mail), puts the device in 杭州, launches the app as the launcher does, lets the
 * looper and timers run, and for each screen the app shows prints its class and texts and saves
 * a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static final int WIDTH = 720;
	private static final int HEIGHT = 1280;
	/**
	 * Counts saved screens so the file names sort in the order the screens appeared.
	 */
	private int m_shown = 0;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new StandInHttpServer(new File(System.getProperty("start.data", "stubs/data"))).pointAppAt();
		StandInDevice.startSmtp();
		Address hangzhou = new Address(Locale.CHINA);
		hangzhou.setLatitude(30.25);
		hangzhou.setLongitude(120.17);
		hangzhou.setAddressLine(0, "浙江省杭州市西湖区");
		StandInDevice.putAt(app, hangzhou);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The chain ends when the app has started no further activity by the time the last one is
		// shown.
		for (Intent next = launch; next != null; next = shadowOf(app).getNextStartedActivity()) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Gives three seconds of main-looper time to each screen before it is captured.
			run(3000);
			show(activity);
		}
	}

	/** Lets the app's timers come due and its threads answer. */
	private void run(long millis) throws Exception {
		// Each 100 ms step advances the main looper's clock and also really sleeps, so work on
		// background threads such as HTTP fetches or geocoding can finish and post back.
		for (long waited = 0; waited < millis; waited += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the screen size, whatever the decor view would ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The third screen, from a class named X, is saved as 03-X.png.
		File file = new File("target/start", String.format("%02d-%s.png", ++m_shown, activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println(activity.getClass().getName() + ": " + String.join(" | ", texts) + "  -> " + file);
	}

	private void collectTexts(View view, List<String> texts) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
