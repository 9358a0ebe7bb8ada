/*
 * Opens the main screen on the city the widget shows. It reads all stored cities and picks the one
 * at CDeskWidgetMain.m_iIndex modulo the count. It passes that city's name and id as extras,
 * starts MainActivity in a fresh task, then stops itself.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.activity.MainActivity;

public class CGoToMainActivityService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DBManager manager = new DBManager(getApplicationContext());
    	City[] cities = manager.getAllCities();
    	Intent intentForGoHome = new Intent(getApplicationContext(), MainActivity.class);
		// With no cities, the activity is opened without extras.
		if (cities.length > 0)
		{
			City city = cities[CDeskWidgetMain.m_iIndex % cities.length];	
			// 打包城市名称用于传递跳转后的显示逻辑
			Bundle bundle = new Bundle();
			bundle.putString("cityName", city.getCityName());
			bundle.putString("cityID", city.getCityId());
			intentForGoHome.putExtras(bundle);
		}
		// CLEAR_TASK combined with NEW_TASK replaces any existing task of the app. NEW_TASK is
		// required to start an activity from a non-activity context.
		intentForGoHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		intentForGoHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intentForGoHome);
		// 只停止当前服务
		stopSelf();
		return START_NOT_STICKY;
	}
}
