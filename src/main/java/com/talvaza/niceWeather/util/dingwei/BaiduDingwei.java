/*
 * Finds the device's city with the platform LocationManager and Geocoder and reports it once by
 * broadcast. requestLocation either reuses a last known fix or listens on every enabled provider
 * with a timeout. A fix from either path goes through onLocationChanged to a Geocoder lookup on a
 * worker thread, and sendCity sends whichever result arrives first.
 */
package com.talvaza.niceWeather.util.dingwei;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.talvaza.niceWeather.util.DoWithString;

import java.util.List;
import java.util.Locale;

/**
 * 用系统的LocationManager和Geocoder定位当前城市。定位结束后只发送一次"BAIDUDINGWEI"广播，
 * extra "userCity"是城市名，定位失败时为null，超时时为""
 */
public class BaiduDingwei implements LocationListener {
	public static final String BAIDU_BROADCAST = "BAIDUDINGWEI";
	/** Milliseconds to wait for a fix before the empty city is sent. */
	public static final int BAIDU_STOP_TIME = 8 * 1000;
	/** Which screen asked last: 0 the splash, 1 city selection. The receiver's fallback reads it. */
	private static int m_where = 0;
	private Context m_context;
	private LocationManager m_locationManager;
	/**
	 * Bound to the main looper so the timeout runs there, and owned by this instance, so clearing
	 * it removes only this instance's timeout.
	 */
	private Handler m_handler = new Handler(Looper.getMainLooper());
	private boolean m_isSent = false;

	public BaiduDingwei(Context context, int where) {
		m_context = context;
		// Static, so the last instance built decides what getWhere returns for every reader.
		m_where = where;
		m_locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static int getWhere() {
		return m_where;
	}

	/**
	 * Uses the last known fix of an enabled provider, or waits for the next one. With no provider
	 * enabled the failure is sent at once.
	 */
	public void requestLocation() {
		List<String> providers = m_locationManager.getProviders(true);
		// Providers are tried in the order the manager lists them; the first one with a cached fix
		// wins, and no updates are requested.
		for (String provider : providers) {
			Location last = m_locationManager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
				return;
			}
		}
		if (providers.isEmpty()) {
			sendCity(null);
			return;
		}
		for (String provider : providers) {
			// Listening on all providers with no minimum time or distance takes the earliest fix
			// from any of them.
			m_locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		}
		m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendCity("");
			}
		}, BAIDU_STOP_TIME);
	}

	@Override
	public void onLocationChanged(final Location location) {
		m_locationManager.removeUpdates(this);
		// Stopping updates and the pending timeout before the lookup keeps a second fix or the
		// empty city from racing this one; sendCity's flag guards whatever still gets through.
		m_handler.removeCallbacksAndMessages(null);
		// The Geocoder may ask the network, so the place is looked up off the main thread.
		new Thread() {
			@Override
			public void run() {
				// Stays null when the Geocoder finds no address or throws, which the broadcast
				// then reports as failure.
				String city = null;
				try {
					List<Address> addresses = new Geocoder(m_context, Locale.CHINA)
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						city = new DoWithString().formatCity(addresses.get(0).getAddressLine(0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendCity(city);
			}
		}.start();
	}

	/** Only the first result is broadcast; a later fix or the timeout changes nothing. */
	private synchronized void sendCity(String city) {
		// Synchronized because the worker thread and the main-looper timeout may both call this.
		if (m_isSent) {
			return;
		}
		m_isSent = true;
		m_locationManager.removeUpdates(this);
		Intent intent = new Intent(BAIDU_BROADCAST);
		intent.putExtra("userCity", city);
		m_context.sendBroadcast(intent);
	}
}
