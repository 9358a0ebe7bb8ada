package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK's listener, which can't be had here.
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
