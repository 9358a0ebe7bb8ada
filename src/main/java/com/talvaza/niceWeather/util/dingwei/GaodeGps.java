/*
 * Requests a location fix from the AMap LocationManagerProxy and broadcasts the resulting city as
 * an Intent with action GAODE_GPS_BROADCAST and the extra "userCity". The constructor starts
 * location updates and a timer thread, and both paths then race through closeIfOpen. Whichever
 * clears the static Gaode_Is_Open flag first broadcasts, and the other does nothing. A fix copies
 * the AMapLocation fields into the public fields, picks a district or city name, broadcasts it and
 * stops. The timer broadcasts an empty string and posts a message so the handler stops updates on
 * its own thread.
 */
package com.talvaza.niceWeather.util.dingwei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.talvaza.niceWeather.util.DoWithString;

public class GaodeGps implements AMapLocationListener {
	private LocationManagerProxy Gaode_LocationManagerProxy;
	
	public static final String GAODE_GPS_BROADCAST = "gaode_location";
	/**
	 * Update interval in milliseconds passed to requestLocationData, together with the 10 metre
	 * minimum distance.
	 */
	public static final int GAODE_GPS_TIME = 5 * 1000;

	/**
	 * 定位的最短距离间隔
	 */
	public static final int GAODE_GPS_INSTANCE = 10;
	/**
	 * Milliseconds the constructor's thread waits before giving up; it is shorter than
	 * GAODE_GPS_TIME.
	 */
	public static final int GAODE_STOP_TIME = 3 * 1000;
	private static final int Gaode_Stop = 1;
	/**
	 * Static, so every instance shares it; each constructor sets it to true and closeIfOpen clears
	 * it.
	 */
	private static boolean Gaode_Is_Open = false;

	/** 精度 */
	public float Gaode_Accuracy;
	/** 区域编码 */
	public String Gadode_AdCode;
	/** 高度信息 */
	public double Gaode_Altitude;
	/** 方向信息 */
	public float Gaode_Bearing;
	/** 城市信息 */
	public String Gaode_City;
	/** 城市代码 */
	public String Gaode_CityCode;
	/** 行政区域名称 */
	public String Gaode_District;
	/** 额外的信息 */
	public Bundle Gaode_Extras;
	/** 楼层信息 */
	public String Gaode_Floor;
	/** 纬度（坐标） */
	public double Gaode_Latitude;
	/** 经度（坐标） */
	public double Gaode_Longitude;
	/** poiid */
	public String Gaode_PoiId;
	/** 供应商 */
	public String Gaode_Provider;
	/** 省信息 */
	public String Gaode_Province;
	/** 速度 */
	public float Gaode_Speed;
	/** 时间 */
	public long Gaode_Time;
	/** 有无精度信息 */
	public boolean Gaode_AccuracyStatus;
	/** 有无高度信息 */
	public boolean Gaode_AltitudeStatus;
	/** 有无方向信息 */
	public boolean Gaode_BearingStatus;
	/** 有无速度信息 */
	public boolean Gaode_SpeedStatus;

	/**
	 * Context used to get the proxy and to send both broadcasts.
	 */
	public Context Caller;

	@Override
	public void onLocationChanged(Location arg0) {
	}

	public GaodeGps(Context context) {
		Gaode_Is_Open = true;

		Caller = context;
		Gaode_LocationManagerProxy = LocationManagerProxy.getInstance(Caller);

		// Passes this as the listener, so fixes arrive in onLocationChanged(AMapLocation).
		Gaode_LocationManagerProxy.requestLocationData(
				"lbs", GAODE_GPS_TIME,
				GAODE_GPS_INSTANCE, this);
		// 超时后仍未定位成功，则停止定位并广播空城市
		new Thread() {
			public void run() {
				try {
					sleep(GAODE_STOP_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// If a fix already cleared the flag, the timer sends nothing and leaves stopping
				// to that path.
				if (closeIfOpen()) {
					Message message = Message.obtain();
					message.what = Gaode_Stop;
					// The handler was built by a field initializer before the constructor body
					// ran, so it exists here, and stop runs on the handler's looper thread rather
					// than this one.
					handler.sendMessage(message);
					Intent caller = new Intent(GAODE_GPS_BROADCAST);
					// An empty string marks a timeout; the fix path sends null instead when the
					// location has a nonzero error code or no name.
					caller.putExtra("userCity", "");
					Caller.sendBroadcast(caller);
				}
			};
		}.start();
	}

	/** Reads and clears Gaode_Is_Open in one step, so only one of its two callers goes on. */
	private static synchronized boolean closeIfOpen() {
		boolean wasOpen = Gaode_Is_Open;
		Gaode_Is_Open = false;
		return wasOpen;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// Only the first caller after construction goes on, so at most one broadcast is sent per
		// constructor call.
		if (closeIfOpen()) {
			String userCity = null;
			// Only an error code of 0 fills the fields; any other code skips to the broadcast with
			// userCity still null.
			if (arg0.getAMapException().getErrorCode() == 0) {
				// 获取精度信息
				Gaode_Accuracy = arg0.getAccuracy();
				// 区域编码
				Gadode_AdCode = arg0.getAdCode();
				// 高度信息
				Gaode_Altitude = arg0.getAltitude();
				// 方向信息
				Gaode_Bearing = arg0.getBearing();
				// 城市信息
				Gaode_City = arg0.getCity();
				// 城市代码
				Gaode_CityCode = arg0.getCityCode();
				// 行政区域名称
				Gaode_District = arg0.getDistrict();
				// 额外的信息
				Gaode_Extras = arg0.getExtras();
				// 楼层信息
				Gaode_Floor = arg0.getFloor();
				// 获取当前纬度
				Gaode_Latitude = arg0.getLatitude();
				// 获取当前经度
				Gaode_Longitude = arg0.getLongitude();
				// poiid
				Gaode_PoiId = arg0.getPoiId();
				// 供应商
				Gaode_Provider = arg0.getProvider();
				// 省信息
				Gaode_Province = arg0.getProvince();
				// 速度
				Gaode_Speed = arg0.getSpeed();
				// 时间
				Gaode_Time = arg0.getTime();
				// 有无精度信息
				Gaode_AccuracyStatus = arg0.hasAccuracy();
				// 有无高度信息
				Gaode_AltitudeStatus = arg0.hasAltitude();
				// 有无方向信息
				Gaode_BearingStatus = arg0.hasBearing();
				// 有无速度信息
				Gaode_SpeedStatus = arg0.hasSpeed();

				// A district whose name contains 县 (county) is reported in place of the city.
				// Otherwise the city name is used.
				if (Gaode_District.contains("县")) {
					userCity = Gaode_District;
				} else {
					userCity = Gaode_City;
				}

				if (userCity != null) {
					DoWithString doWithString = new DoWithString();
					userCity = doWithString.formatCity(userCity);
				}
			}
			Intent caller = new Intent(GAODE_GPS_BROADCAST);
			caller.putExtra("userCity", userCity);
			Caller.sendBroadcast(caller);
			// Stops after the single result, so later updates are not delivered.
			stop();
		}
	}

	public void stop() {
		if (Gaode_LocationManagerProxy != null) {
			Gaode_LocationManagerProxy.removeUpdates(this);
			Gaode_LocationManagerProxy.destroy();
		}
		// Clearing the reference makes any later stop call skip the proxy.
		Gaode_LocationManagerProxy = null;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Gaode_Stop:
				GaodeGps.this.stop();
				break;
			default:
				break;
			}
		};
	};
}
