package com.amap.api.location;

import android.location.Address;
import android.location.Location;

/**
 * Stand-in for the AMap location SDK's result: a platform Location plus the place the platform's
 * Geocoder gives for it. Without an address the error code is non-zero.
 */
public class AMapLocation extends Location {
	private final Address m_address;

	public AMapLocation(Location location, Address address) {
		super(location);
		m_address = address;
	}

	public AMapException getAMapException() {
		return new AMapException(m_address == null ? AMapException.ERROR_NO_LOCATION : AMapException.NO_ERROR);
	}

	public String getProvince() {
		return part(m_address == null ? null : m_address.getAdminArea());
	}

	public String getCity() {
		return part(m_address == null ? null : m_address.getLocality());
	}

	public String getDistrict() {
		return part(m_address == null ? null : m_address.getSubLocality());
	}

	/**
	 * Always empty in this stub, unlike the AMap SDK, which gives the city code of the fix.
	 */
	public String getCityCode() {
		return "";
	}

	public String getAdCode() {
		return part(m_address == null ? null : m_address.getPostalCode());
	}

	public String getFloor() {
		return "";
	}

	public String getPoiId() {
		return "";
	}

	private static String part(String value) {
		return value == null ? "" : value;
	}
}
