package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK, which can't be had here. It answers from the platform's
 * LocationManager (the last known fix of an enabled provider, else the next update) and names
 * the place with the platform's Geocoder. With no provider enabled the listener is told at once,
 * with a non-zero error code.
 */
public class LocationManagerProxy {
	private final Context m_context;
	private final LocationManager m_locationManager;
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> m_platformListeners =
			new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		m_context = context.getApplicationContext();
		m_locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** The provider name ("lbs") is the SDK's own; every enabled platform provider is asked. */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		List<String> providers = m_locationManager.getProviders(true);
		for (String name : providers) {
			Location last = m_locationManager.getLastKnownLocation(name);
			if (last != null) {
				answer(last, listener);
				return;
			}
		}
		if (providers.isEmpty()) {
			answer(null, listener);
			return;
		}
		LocationListener platformListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// The listener gets only one answer, whatever minTime is, because updates stop
				// here; the AMap SDK keeps sending fixes every minTime unless it is -1.
				removeUpdates(listener);
				answer(location, listener);
			}
		};
		m_platformListeners.put(listener, platformListener);
		for (String name : providers) {
			m_locationManager.requestLocationUpdates(name, minTime, minDistance, platformListener,
					Looper.getMainLooper());
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platformListener = m_platformListeners.remove(listener);
		if (platformListener != null) {
			m_locationManager.removeUpdates(platformListener);
		}
	}

	public void destroy() {
		for (LocationListener platformListener : m_platformListeners.values()) {
			m_locationManager.removeUpdates(platformListener);
		}
		m_platformListeners.clear();
	}

	/** Geocodes off the main thread and calls the listener back on it; a null fix is an error. */
	private void answer(final Location location, final AMapLocationListener listener) {
		new Thread() {
			@Override
			public void run() {
				final AMapLocation result = location == null
						? new AMapLocation(new Location("lbs"), null)
						: new AMapLocation(location, geocode(location));
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onLocationChanged(result);
					}
				});
			}
		}.start();
	}

	private Address geocode(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(m_context, Locale.CHINA)
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return (addresses == null || addresses.isEmpty()) ? null : addresses.get(0);
		} catch (Exception e) {
			return null;
		}
	}
}
