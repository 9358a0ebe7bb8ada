/*
 * Handles the Gaode location result broadcast once, then unregisters itself. The same action also
 * carries a stop signal from the Baidu receiver, which ends handling with no UI. Otherwise a
 * non-empty userCity restarts MainActivity with the city name and code, and an empty one shows a
 * centered failure toast.
 */
package com.talvaza.niceWeather.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.talvaza.niceWeather.POJO.CitiesAndCode;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.util.dingwei.GaodeGps;

public class GaodeDingweiBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (GaodeGps.GAODE_GPS_BROADCAST.equals(intent.getAction())) {
			context.unregisterReceiver(this);
			
			// Checked before userCity, so a stop broadcast never shows the failure toast.
			boolean neverShow = intent.getBooleanExtra("stop", false);
			if(neverShow){
				//下面什么也不用继续执行了
				return;
			}
			
			
			String cityName = intent.getStringExtra("userCity");

			if (cityName == null || "".equals(cityName)) {
				// 定位失败的处理
				failDingwei(context);
			} else {
				// 定位成功的处理
				successDingwei(context,cityName);
			}
		}

	}
	
	private void failDingwei(Context context ) {
		Toast toast = Toast.makeText(context, "定位失败，请稍后重新定位或手动选择", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 60);
		toast.show();
	}
	
	
	private void successDingwei(Context context,String cityName) {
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
