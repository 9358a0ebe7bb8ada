/*
 * Handles the Baidu location result broadcast and unregisters itself on the first matching one, so
 * it fires once per registration. A non-empty userCity extra tells the Gaode receiver to stop,
 * then restarts MainActivity with the city name and its code. An empty or missing city either
 * reopens MainActivity or starts a Gaode location attempt, depending on BaiduDingwei.getWhere().
 */
package com.talvaza.niceWeather.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvaza.niceWeather.POJO.CitiesAndCode;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.util.dingwei.BaiduDingwei;
import com.talvaza.niceWeather.util.dingwei.GaodeGps;

/**
 * 百度定位获取信息的广播接收器
 */
public class BaiduDingweiBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BaiduDingwei.BAIDU_BROADCAST.equals(intent.getAction())) {
			context.unregisterReceiver(this);
			String cityName = intent.getStringExtra("userCity"); 

			if (cityName == null || "".equals(cityName)) {
				failDingwei(context);
			} else {
				//让高德停止定位
				Intent stop_gaode = new Intent(GaodeGps.GAODE_GPS_BROADCAST);
				stop_gaode.putExtra("stop", true);
				context.sendBroadcast(stop_gaode);
				successDingwei(context,cityName);
			}
				
		}

	}
	
	private void failDingwei(Context context) {
		// Only 0 and 1 are handled; any other value throws, so the calling page must be recorded
		// before location starts.
		switch (BaiduDingwei.getWhere()) {
		case 0:					//在首页发送

			Intent intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
			break;

		case 1:		//在设置页发送
			//尝试高德定位
			new GaodeGps(context);
			break;

		default:
			throw new NullPointerException("定位广播接收器,判断是哪个页面定位出现问题");
		}
	}
	
	private void successDingwei(Context context,String cityName) {
		// cityID is null when the name is not a key of the map, and it is passed on as is.
		String cityID = CitiesAndCode.getCitiesAndCodeMap().get(cityName);
		
		Intent intent =new Intent(context,MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cityName", cityName);
		bundle.putString("cityID", cityID);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity)context).finish();
	}

}
