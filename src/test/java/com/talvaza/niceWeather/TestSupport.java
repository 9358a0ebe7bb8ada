/*
 * Shared helpers for the app's tests. dataFolder lazily copies stubs/data to a temporary folder
 * once per run and points the app at a StandInHttpServer over that copy and at an SMTP server.
 * serve and served write and read files in it by request path, and forecastCity and storeCity
 * parse and store a served forecast the way the app would. The remaining helpers set up the device
 * for a test: network, a market app and location, plus waitFor, which drives the main looper until
 * a condition holds.
 */
package com.talvaza.niceWeather;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.util.DealWithJSON;
import com.talvaza.niceWeather.util.DoWithString;

import com.icegreen.greenmail.util.GreenMail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInDevice;
import standin.StandInHttpServer;

/**
 * What the tests share: one stand-in HTTP server for the whole run, serving a copy of stubs/data
 * (tests may add files to it), one SMTP server, and the host's part: network, location, waiting.
 */
public class TestSupport {
	public static final String HANGZHOU_ID = "101210101";
	public static final String BEIJING_ID = "101010100";
	private static File sDataFolder;
	private static GreenMail sMail;

	/** The SMTP server on 127.0.0.1 that the feedback mail goes to. */
	public static GreenMail mail() throws Exception {
		// Starting the servers first makes sure sMail is set before it is returned.
		dataFolder();
		return sMail;
	}

	/**
	 * Synchronized so concurrent first calls still create only one copy and one pair of servers.
	 */
	public static synchronized File dataFolder() throws Exception {
		if (sDataFolder == null) {
			Path copy = Files.createTempDirectory("standin-data");
			// Tests write into the copy, never into stubs/data, so the source files stay unchanged
			// between runs.
			Path source = Paths.get("stubs/data");
			try (Stream<Path> files = Files.walk(source)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					// Files.walk yields the source folder itself first; its empty relative path
					// resolves to the copy root, which already exists.
					Path target = copy.resolve(source.relativize(file).toString());
					if (Files.isDirectory(file)) {
						Files.createDirectories(target);
					} else {
						Files.copy(file, target);
					}
				}
			}
			sDataFolder = copy.toFile();
			new StandInHttpServer(sDataFolder).pointAppAt();
			sMail = StandInDevice.startSmtp();
		}
		return sDataFolder;
	}

	/** Serves text under a request path (and query) of the stand-in server. */
	public static void serve(String name, String body) throws Exception {
		// The request path's leading slash is dropped: "/static/weather_info/101210101.html"
		// becomes static/weather_info/101210101.html under the data folder, overwriting any file
		// already there.
		Path file = dataFolder().toPath().resolve(name.substring(1));
		Files.createDirectories(file.getParent());
		Files.write(file, body.getBytes(StandardCharsets.UTF_8));
	}

	public static String served(String name) throws Exception {
		return new String(Files.readAllBytes(dataFolder().toPath().resolve(name.substring(1))), StandardCharsets.UTF_8);
	}

	/** The City the forecast of the data folder gives for this id, as the app parses it. */
	public static City forecastCity(String cityId) throws Exception {
		return new DealWithJSON().dealWithJsonString(
				DoWithString.doWithKuoHao(served("/static/weather_info/" + cityId + ".html")));
	}

	/** Stores the city as the app does after a fetch. */
	public static City storeCity(String cityId) throws Exception {
		City city = forecastCity(cityId);
		new DBManager(context()).insertCity(city);
		return city;
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void setNetwork(int type) {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network, as setNetwork(-1) does in the offline tests;
		// any other type is reported as connected.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Installs a market app that opens the app's market page; returns the rating intent. */
	public static Intent installMarket() {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context().getPackageName()));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "market.example";
		info.activityInfo.name = "market.example.Details";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(market, info);
		return market;
	}

	/** Puts the device at a place whose address the Geocoder gives. */
	public static void locateAt(Address address) {
		StandInDevice.putAt(context(), address);
	}

	public static Address hangzhou(boolean withAddressLine) {
		Address address = new Address(Locale.CHINA);
		address.setLatitude(30.25);
		address.setLongitude(120.17);
		address.setAdminArea("浙江省");
		address.setLocality("杭州市");
		address.setSubLocality("西湖区");
		// Without the address line, the Geocoder's answer carries only admin area, locality and
		// sub-locality, for tests of that case.
		if (withAddressLine) {
			address.setAddressLine(0, "浙江省杭州市西湖区");
		}
		return address;
	}

	/** Runs the main looper, letting the app's threads answer, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds of real time; the condition is checked before the deadline, so
		// a pass at the last moment still succeeds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// The short real sleep lets worker threads make progress between looper runs.
			Thread.sleep(20);
		}
	}
}
