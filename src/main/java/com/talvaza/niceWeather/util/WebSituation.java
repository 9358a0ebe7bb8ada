/*
 * Reports connectivity, Wi-Fi and GPS state. The constructor snapshots the active network and the
 * Wi-Fi connection info, so getInternetType, InternetStatus and IpAddress describe the state at
 * construction time, while isConnect and GPSisOpen ask the system services on every call. A
 * network change shows up in the first three only through a new instance.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 
 * 和wifi、网络信号、GPS信息有关的类
 *
 */
public class WebSituation
{
	private Context context;
	ConnectivityManager m_CMconnectivityManager = null;
	NetworkInfo m_NInetworkInfo = null;
	private WifiManager m_WMwifiManager = null;
	private WifiInfo m_WIwifiInfo = null;
	
	public WebSituation(Context context)
	{
		this.context = context;
		m_CMconnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network; getInternetType and InternetStatus check for that.
		m_NInetworkInfo = m_CMconnectivityManager.getActiveNetworkInfo();
		m_WMwifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		m_WIwifiInfo = m_WMwifiManager.getConnectionInfo();
	}
	
	/**
	 * 判断是否联网
	 * 
	 * @param context 上下文参数
	 * @return true，已联网；false，还没联网
	 */
	public boolean isConnect(Context context)
	{
		// Uses the context passed in rather than the stored one, and any exception counts as not
		// connected.
		try
		{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null)
			{
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected())
				{
					// True needs both isConnected and the CONNECTED state.
					if (info.getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
	
	/**
	 * 获取ip地址
	 * 
	 * @return String ipAddress  当前的ip地址，以String返回，eg."192.168.0.121"
	 */
	public String IpAddress()
	{
		int ipAddress = m_WIwifiInfo.getIpAddress();
		String ip = (ipAddress & 0xFF) 
				  + "." + ((ipAddress >> 8) & 0xFF) 
				  + "." + ((ipAddress >> 16) & 0xFF) 
				  + "." + (ipAddress >> 24 & 0xFF);
		return ip;
	}
	
	
	/**
	 * 获取当前的网络接入方式
	 * 
	 * @return 返回String类型，2G、3G或者WIFI
	 */
	public String getInternetType()
	{
		String type = null;
		// No active network at construction is reported as NETWORK_TYPE_UNKNOWN rather than null.
		if (m_NInetworkInfo == null)
		{
			return "NETWORK_TYPE_UNKNOWN";
		}
		switch (m_NInetworkInfo.getType())
		{
			//如果是移动网络
		case ConnectivityManager.TYPE_MOBILE:
			// GPRS, EDGE, CDMA and 1xRTT map to 2G; UMTS, the EVDO revisions, HSDPA, HSUPA and
			// HSPA map to 3G; any subtype not listed falls to NETWORK_TYPE_UNKNOWN.
			switch (m_NInetworkInfo.getSubtype())
			{
			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				type = "NETWORK_TYPE_UNKNOWN";
				break;
			default:
				type = "NETWORK_TYPE_UNKNOWN";
			}
			break;
			//如果是WIFI上网
		case ConnectivityManager.TYPE_WIFI:
			type = "WIFI";
			break;
			//其他的网络类型
		default:
			type = "NETWORK_TYPE_UNKNOWN";
			break;
		}
		return type;
	}
	
	
	/**
	 * 判断当前的网络是否正常
	 * 
	 * @return
	 */
	public boolean InternetStatus()
	{
		boolean internetStatus = false;
		//若有网络信息，则判断网络是否已连接
		if(m_NInetworkInfo != null)
		{
			// Reads the constructor's snapshot, so it stays false when no network was active then.
			internetStatus = m_NInetworkInfo.isConnected();
		}
		return internetStatus;
	}
	
	/**
	 * 判断GPS是否已开启
	 * 
	 * @return
	 */
	public boolean GPSisOpen()
	{
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Tells only whether the GPS provider is enabled, not whether a fix is available.
		boolean GPSisOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return GPSisOpen;
	}
}
