/*
 * Keeps an ongoing foreground notification that shows one city's weather. Each start reads the
 * weather strings from the intent extras, builds a custom RemoteViews notification from them and
 * schedules an hourly Timer. On the Timer thread the task checks the network, fetches current
 * temperature and forecast for the stored city id and parses them into a City. It posts that City
 * to mHandler on the main thread, which rewrites the same notification's views and restarts the
 * hour. The static isRun flag and the nulled mTimer mark the end of the service's life.
 */
package com.talvaza.niceWeather.notificationService;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.talvaza.niceWeather.POJO.CitiesAndCode;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.changeSkin.TianqiIconSelecter;
import com.talvaza.niceWeather.otherData.CGetCurrentTempInfo;
import com.talvaza.niceWeather.util.DealWithJSON;
import com.talvaza.niceWeather.util.WeatherForecast;
import com.talvaza.niceWeather.util.WebSituation;
import com.talvaza.niceWeather.util.staticParams.StaticParams;

import java.util.Timer;
import java.util.TimerTask;

public class NotifitionService extends Service
{
	private String m_strCurrentTemputer;
	private String m_strTodayTemputer;
	private String m_strWeatherSituation;
	private int m_iWeatherSituationResID;
	private String m_strPMDescrib_value;
	private String m_strWeatherForcastTime;
	/**
	 * Read from the Timer thread by doTimeDownCircle and getCity to choose which city is fetched.
	 */
	private String m_strCityID;
	private String m_strCityName;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so other classes can ask through isRun() whether
	 * an instance is alive.
	 */
	private static boolean isRun = false;
	private static final int MSGSUCCESS = 0x457;// 消息成功
	/**
	 * Shared by startForeground and notify, so each refresh replaces the same notification instead
	 * of adding one.
	 */
	private static final int NOTIFY_ID = 0x19e3;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	// The hourly refresh; null once the service is destroyed.
	private Timer mTimer;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The timer repeats every hour, so after no network, no city, or an exception the
			// refresh is tried again an hour later; a successful fetch starts the hour anew here.
			// A refresh that arrives after the service is destroyed is dropped.
			if(msg.what == MSGSUCCESS && mTimer != null)
			{
				City city = (City) msg.obj;
				refreshUI(city);
				
				/* 以60分钟为间隔倒计时。 */
				doTimeDownCircle();
			}
		}

	};
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		isRun = true;
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent returns early, and the fields keep the values from an earlier start.
		getDataFromIntent(intent);
		
		show(	m_strCityName,
				m_iWeatherSituationResID,
				m_strCurrentTemputer,
				m_strTodayTemputer,
				m_strWeatherSituation,
				m_strPMDescrib_value,
				m_strWeatherForcastTime);
		
		/* 以60分钟为间隔倒计时。 */
		doTimeDownCircle();
		
		// The system does not recreate this service on its own after killing it.
		return START_NOT_STICKY;
	}
	
	private void show(	String cityName,
						int weatherSituationResID,
						String currentTemputer,
						String todayTemputer,
						String weatherSituation,
						String PMDescrib_value,
						String weatherForcastTime)
	{
		Intent intent = new Intent(this, MainActivity.class);
		// Opening from the notification starts MainActivity in a cleared task; NEW_TASK is needed
		// because a Service is not an Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        // The city id is looked up from the name in the shared map, not taken from the intent's
        // m_strCityID.
        bundle.putString("cityID", CitiesAndCode.getCitiesAndCodeMap().get(cityName));
        intent.putExtras(bundle);
        // FLAG_CANCEL_CURRENT drops the earlier pending intent, so the new city extras take
        // effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        mNotification = getNotification(pendingIntent, 
        								cityName,
				        				weatherSituationResID,
				        				currentTemputer,
				        				todayTemputer,
				        				weatherSituation,
				        				PMDescrib_value,
				        				weatherForcastTime);
        
        startForeground(NOTIFY_ID, mNotification);
	}
	
	private void getDataFromIntent(Intent intent)
	{
		if(intent == null)
		{
			return;
		}
		
		m_strCityName = intent.getStringExtra("m_strCityName");
		m_strCityID = intent.getStringExtra("m_strCityID");
		// Falls back to a transparent icon when the extra is missing.
		m_iWeatherSituationResID = intent.getIntExtra("m_iWeatherSituationResID", R.drawable.transparent_icon0);
		m_strCurrentTemputer = intent.getStringExtra("m_strCurrentTemputer");
		m_strTodayTemputer = intent.getStringExtra("m_strTodayTemputer");
		m_strWeatherSituation = intent.getStringExtra("m_strWeatherSituation");
		m_strPMDescrib_value = intent.getStringExtra("m_strPMDescrib_value");
		m_strWeatherForcastTime = intent.getStringExtra("m_strWeatherForcastTime");
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public void stopService()
	{
		if(isRun)
		{
			stopSelf();
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		stopService();
	}
	
	public static boolean isRun()
	{
		return isRun;
	}
	
	@Override
	public void onDestroy()
	{
		isRun = false;
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	
	private Notification getNotification(	
			PendingIntent pendingIntent,
			String cityName,
			int weatherSituationResID,
			String currentTemputer,
			String todayTemputer,
			String weatherSituation,
			String PMDescrib_value,
			String weatherForcastTime)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

		// Title and text stay empty because the custom contentView set below replaces the standard
		// layout.
		builder.setContentTitle("");
		
		builder.setContentText("");
		
		builder.setSmallIcon(R.drawable.logo);
		
		builder.setTicker("好天气，好心情") ;
		
		builder.setOngoing(true);
		
		
		Notification notification = builder.build();
		notification.contentIntent = pendingIntent;
		
		RemoteViews remoteViews = getRemoteViews(	cityName,		// 城市名称 
													weatherSituationResID,	// 天气情况图片
													currentTemputer,	// 当前温度
													todayTemputer,			// 当天高低温度
													weatherSituation,		// 当天天气事实
													PMDescrib_value,	// 空气质量指数 + " " + 污染状况
													weatherForcastTime);	// 时间
		
		notification.contentView = remoteViews;
		
		// Ongoing plus no-clear keeps the notification from being swiped or cleared by the user.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
										
		return notification;
	}
	
	private RemoteViews getRemoteViews(	String cityName, 
										int weatherSituationResID, 
										String currentTemputer, 
										String todayTemputer, 
										String weatherSituation,
										String PMDescrib_value,
										String weatherForcastTime)
	{
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		
		remoteViews.setTextViewText(R.id.notification_cityName_tv, cityName);
		remoteViews.setImageViewResource(R.id.notification_weather_image, weatherSituationResID);
		
		// Example: "23" is shown as "23℃", "23℃" is left as is, and any text holding "暂无" or "?"
		// becomes the "暂无" placeholder.
		if(currentTemputer.contains("暂无") || currentTemputer.contains("?"))
		{
			remoteViews.setTextViewText(R.id.notification_current_temp_tv, "暂无");
		}
		else
		{
			if(currentTemputer.contains("℃"))
			{
				remoteViews.setTextViewText(R.id.notification_current_temp_tv, currentTemputer);
			}
			else
				remoteViews.setTextViewText(R.id.notification_current_temp_tv, currentTemputer + "℃");
		}
				
		remoteViews.setTextViewText(R.id.notification_hight_low_temp_tv, todayTemputer);
		remoteViews.setTextViewText(R.id.notification_weather_situation_tv, weatherSituation);
		// A single space is what refreshUI's quality + " " + index yields when both parts are
		// empty, so it also maps to the placeholder.
		if(PMDescrib_value.equals(" ") || PMDescrib_value.contains("暂无") || PMDescrib_value.contains("?"))
		{
			remoteViews.setTextViewText(R.id.notification_pm_tv, "暂无");
		}
		else remoteViews.setTextViewText(R.id.notification_pm_tv, PMDescrib_value);
		
		// A non-empty time gets the "发布" suffix; null or empty is passed through unchanged.
		if(weatherForcastTime != null && !(weatherForcastTime.equals("")))
		{
			remoteViews.setTextViewText(R.id.notification_weather_forcast_time_tv, weatherForcastTime + "发布");
		}
		else remoteViews.setTextViewText(R.id.notification_weather_forcast_time_tv, weatherForcastTime);
		
		return remoteViews;
		
	}
	
	private void doTimeDownCircle()
	{
		TimerTask task = new TimerTask()
		{
			public void run()
			{
				// 判断是否连接
				WebSituation webSituation = new WebSituation(getApplicationContext());
				if (webSituation.isConnect(getApplicationContext()))
				{
					try
					{
						// 有关当前温度的信息
						CGetCurrentTempInfo getCurrentTempInfo = new CGetCurrentTempInfo(m_strCityID);
						String[] strTempInfo = getCurrentTempInfo.checkCurrentTempInfo();

						City city = getCity();
						if (city != null)
						{
							// Current temperature and update time are overwritten only when
							// indices 0 and 4 are both present; otherwise the City keeps the
							// forecast's values.
							if (strTempInfo != null && strTempInfo[0] != null && strTempInfo[4] != null)
							{
								city.setCurrentTemp(strTempInfo[0]);
								city.setShishitianqigengxinshijian(strTempInfo[4]);
							}

							// Posting happens only when a City was parsed.
							Message msg = mHandler.obtainMessage();
							msg.obj = city;
							msg.what = MSGSUCCESS;
							mHandler.sendMessage(msg);
						}
					}
					catch (Exception ex)
					{
					}
				}
			}
		};

		if (mTimer != null)
		{
			// Cancelling ends the old Timer's thread; this method runs from onStartCommand and
			// after every successful refresh.
			mTimer.cancel();
		}
		mTimer = new Timer();
		// Runs 3,600,000 ms after this call and every hour after, on a new Timer thread that
		// replaces the last one.
		mTimer.schedule(task, StaticParams.DELAY, StaticParams.DELAY);	// 60分钟刷新一次数据
	}
	
	private City getCity()
	{
		// Fetches the forecast text for the stored id and parses it; a null result makes the
		// caller skip the post.
		WeatherForecast weatherForecast = new WeatherForecast(m_strCityID);
		String strObject = weatherForecast.getWeatherForecast();
		DealWithJSON dealWithJSON = new DealWithJSON();
		return dealWithJSON.dealWithJsonString(strObject);		
	}
	
	private int getWeatherImage(City city)
	{
		String img1String = city.getImg1();
		String img2String = city.getImg2();
		
		// Both image codes go to the blue-skin selector, which picks the notification icon
		// resource.
		TianqiIconSelecter tianqiIconSelecter = TianqiIconSelecter.getInstance(TianqiIconSelecter.SKIN_BLUE);
		int weatherImgRes = tianqiIconSelecter.getNotiationWeatherImage(img1String, img2String);
		
		return weatherImgRes;
	}
	
	private void refreshUI(City city)
	{
		String currentTemp = city.getCurrentTemp();

		String temp1 = city.getTemp1();	// 当天气情况下高低温度
		String weatherSituation = city.getWeather1();	// 当前天气情况描述

		// Quality and index joined by a space, written below as built.
		String PM = city.getKongqizhiliang() + " " +
					city.getWuranzhishu();
		
		String forcastTime = city.getShishitianqigengxinshijian();

		int weatherImageResID = getWeatherImage(city);

		// mNotification was set by show before any Timer was scheduled, so its views exist here
		// and are edited in place.
		RemoteViews remoteViews = mNotification.contentView;

		remoteViews.setTextViewText(R.id.notification_cityName_tv, m_strCityName);
		remoteViews.setImageViewResource(R.id.notification_weather_image, weatherImageResID);
		// Here ℃ is always appended: "23" becomes "23℃", while text holding "暂无" or "?" becomes
		// the placeholder.
		if (currentTemp.contains("暂无") || currentTemp.contains("?"))
		{
			remoteViews.setTextViewText(R.id.notification_current_temp_tv, "暂无");
		} 
		else 
		{
			remoteViews.setTextViewText(R.id.notification_current_temp_tv, currentTemp + "℃");
		}
		
		remoteViews.setTextViewText(R.id.notification_hight_low_temp_tv, temp1);
		remoteViews.setTextViewText(R.id.notification_weather_situation_tv, weatherSituation);
		
		remoteViews.setTextViewText(R.id.notification_pm_tv, PM);
		
		remoteViews.setTextViewText(R.id.notification_weather_forcast_time_tv, forcastTime + "发布");
		
		mNotification.contentView = remoteViews;
		// notify with the foreground id updates the shown notification in place.
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
}
