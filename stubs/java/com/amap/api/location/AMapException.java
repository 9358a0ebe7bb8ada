package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's error: 0 when a place was found.
 */
public class AMapException {
	public static final int NO_ERROR = 0;
	public static final int ERROR_NO_LOCATION = 1;
	private final int m_errorCode;

	public AMapException(int errorCode) {
		m_errorCode = errorCode;
	}

	public int getErrorCode() {
		return m_errorCode;
	}
}
