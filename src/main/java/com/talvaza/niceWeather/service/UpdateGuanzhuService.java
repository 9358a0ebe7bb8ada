/*
 * A background service that refreshes the stored weather of every saved city, but only on a Wi-Fi
 * connection with a non-empty city table. Each request rebuilds the DBManager and WebSituation
 * helpers. It then fetches each city's forecast text, converts it to a City, and writes it back
 * only when CheckTempData accepts it.
 */
package com.talvaza.niceWeather.service;

import android.app.IntentService;
import android.content.Intent;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.util.CheckTempData;
import com.talvaza.niceWeather.util.DealWithJSON;
import com.talvaza.niceWeather.util.WeatherForecast;
import com.talvaza.niceWeather.util.WebSituation;

public class UpdateGuanzhuService extends IntentService {
	private DBManager mDbManager;
	private WebSituation mWebSituation;
	public UpdateGuanzhuService() {
		super("UpdateGuanzhuService");
	}

	/**初始化*/
	private void init(){
		this.mDbManager=new DBManager(getApplicationContext());
		this.mWebSituation=new WebSituation(getApplicationContext());
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		init();
		//检查网络，最好更新的时候是WIFI
		if(mWebSituation.isConnect(getApplicationContext())){
			//获取当前网络的类型
			if(mWebSituation.getInternetType().equals("WIFI")&&!mDbManager.cityIsEmpty()){
				String[] cityID=mDbManager.getCityIDs();
				this.update(cityID);}

		}else{stopSelf();}

	}
	
	/**
	 * run is called directly rather than on a new thread, so the downloads happen one city after
	 * another on the caller's thread. An empty forecast string or rejected data skips only that
	 * city.
	 */
	private void update(final String... cityIDs){
		//onHandleIntent已在IntentService的工作线程中，这里直接执行；服务由IntentService按启动号自行停止
		new Runnable(){
			@Override
			public void run(){
				if(mDbManager==null){mDbManager=new DBManager(getApplicationContext());}
				for (String cityID : cityIDs) {
					WeatherForecast weatherForecast=new WeatherForecast(cityID);
					String allJsonDataString=weatherForecast.getWeatherForecast();
					if(!"".equals(allJsonDataString)){
						City city=new DealWithJSON().dealWithJsonString(allJsonDataString);
						if(CheckTempData.checkCityTempData(city)){
							mDbManager.updateCity(city);
						}
			}}
		}}.run();
	}
}
