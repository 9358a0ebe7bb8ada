/*
 * Fetches fresh weather for one city id, stores it and redraws the widget. onStartCommand reads
 * the id and the autoRefresh flag from the intent. When online, a background thread downloads and
 * parses the forecast into a City, writes it to the database and posts it to mHandler. mHandler
 * redraws the widget on the main thread and stops the service. Offline, the service stops at once
 * and shows a toast only for refreshes the user started.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import android.annotation.SuppressLint;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.util.DealWithJSON;
import com.talvaza.niceWeather.util.WeatherForecast;
import com.talvaza.niceWeather.util.WebSituation;

// 用于桌面插件刷新天气信息
@SuppressLint("HandlerLeak") public class CRefreshCityWeatherService extends Service{

	/**
	 * Message code for a parsed City that is ready to draw.
	 */
	private static final int MSGSUCCESS = 1111;
	private String m_strCityID;
	private boolean mAutoRefresh;


	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// A missing extra defaults to true, so the refresh is treated as automatic and shows no
		// toast.
		mAutoRefresh = intent.getBooleanExtra("autoRefresh", true);
		m_strCityID = intent.getStringExtra("cityID");
		if (new WebSituation(getApplicationContext()).isConnect(getApplicationContext()))
		{
			getWeatherData();
		}else {
			if (!mAutoRefresh)
			{
				Toast.makeText(getApplicationContext(), "当前没有发现网络哦", Toast.LENGTH_SHORT).show();
			}
			stopSelf();
		}
    	return Service.START_NOT_STICKY;
	}
	/**
	 * Called on the worker thread because it does the network fetch. Returns null when parsing
	 * yields no city.
	 */
	private City getCity()
	{
		WeatherForecast weatherForecast = new WeatherForecast(m_strCityID);
		String strContent = weatherForecast.getWeatherForecast();
		City city = new DealWithJSON().dealWithJsonString(strContent);
		return city;
	}
	// 在后台线程获取天气数据并写入数据库，完成后通知主线程刷新插件
	private void getWeatherData()
	{
		new Thread()
        {
			@Override
			public void run() {
				City city = getCity();
				if (city != null)
				{
					try
					{
						DBManager dbManager = new DBManager(getApplicationContext());
						// A database failure is only logged; the fetched city is still drawn.
						dbManager.updateCity(city);
					}catch(Exception e)
					{
						Log.e("CRefreshCityWeatherService", "数据库修改发生异常" + e.getMessage());
					}
					// The placeholder is replaced after the database write, so only the drawn copy
					// changes.
					if (city.getCurrentTemp().contains("暂无"))
					{
						city.setCurrentTemp("无");
					}
	    			Message msgMessage = mHandler.obtainMessage();
	    			msgMessage.obj = city;
	    			msgMessage.what = MSGSUCCESS;
	    			mHandler.sendMessage(msgMessage);
				}else {
					// Without a parsed city nothing is drawn, and the service ends here.
					stopSelf();
				}
			}
        }.start();
	}
	Handler mHandler = new Handler()
	{
        @Override
		public void handleMessage(Message msg) 
		{
			if (msg.what == MSGSUCCESS)
			{
				City city = (City)msg.obj;
				updateDeskWidgetUI(getApplicationContext(), city);
				// A successful fetch stops the service once it has been drawn; a failed one already has.
				stopSelf();
			}
		}
	};
	/**
	 * Only the weather fields are set on this fresh layout. The clock fields are left for
	 * CTimeService's next tick.
	 */
	private void updateDeskWidgetUI(Context context, City city) 
	{
		RemoteViews remoteViews = new RemoteViews(
                getApplicationContext().getPackageName(), R.layout.desk_weather_layout);
		CDeskCityWeatherTextAndImg.setCityWeather(context, city, remoteViews);
		ComponentName componentName = new ComponentName(getApplicationContext(), CDeskWidgetMain.class);  
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

}
