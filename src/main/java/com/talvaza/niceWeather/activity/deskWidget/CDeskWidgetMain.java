/*
 * Draws the weather widget from the stored cities and keeps it live. onUpdate draws the current
 * city at once, starts CTimeService, and runs a static one-second Timer. Each tick goes through
 * mHandler to redraw the widget, and every 3600 ticks it asks CRefreshCityWeatherService to
 * refetch. Tapping the city area broadcasts broadCastString. onReceive handles it by advancing the
 * shared m_iIndex to the next city, then either starting a refetch or redrawing from the database
 * when offline. CGoToMainActivityService reads the same m_iIndex to open that city in the main
 * screen.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talvaza.niceWeather.DAO.DBManager;
import com.talvaza.niceWeather.POJO.City;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.util.WebSituation;

import java.util.Timer;
import java.util.TimerTask;

// 管理桌面插件以及城市更换逻辑
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" }) public class CDeskWidgetMain extends AppWidgetProvider 
{
	// Message code for a timer tick; mHandler ignores any other what value.
	protected static final int EMPTYSENDSUCCESS = 78956;
	private AppWidgetManager appWidgetManager;
	private Context mContext;
	private Intent mIntentForTime;
	private Intent mIntentForWeatherData;
	private int count;											// 秒计数，满一小时自动刷新天气
	private final String broadCastString = "com.talvaza.appWidgetUpdate";
	private final String goToMainString = "com.talvaza.appGoToMain";
	private Toast mToast;
	// Index of the shown city, shared statically with CGoToMainActivityService. Readers take it
	// modulo the current city count, so index 5 with 3 cities means cities[2].
	public static int m_iIndex = 0;
	// The number of one-second ticks after which mHandler asks for an automatic refresh.
	private int HOUR = 60 * 60;
	// The once-a-second timer. The system makes a new provider for each broadcast, so it is static:
	// a repeated onUpdate replaces it and onDisabled ends it.
	private static Timer mTimer;
	
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        init(context);
        final RemoteViews remoteViews = showDataForFirstTime(mContext);
        // 启动服务更改滴答时间
        mIntentForTime = new Intent(context, CTimeService.class);
        context.startService(mIntentForTime);
        // Each tick posts a message to mHandler, so the redraw runs on the handler's thread
        // instead of the Timer thread.
        TimerTask tt = new TimerTask()
        {
			@Override
			public void run() {
				Message message = mHandler.obtainMessage();
				message.obj = remoteViews;	// 保存最新动态的桌面布局
				message.what = EMPTYSENDSUCCESS;
				mHandler.sendMessage(message);
			}
        };
        // Cancelling the previous static timer keeps repeated onUpdate calls from stacking several
        // tickers.
        if (mTimer != null)
        {
        	mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(tt, 0, 1000);
    }
	// Stores the context that showDataForFirstTime and mHandler use, so it must run before them.
	private void init(Context context)
	{
		mContext = context;
		if (appWidgetManager == null)
		{
			appWidgetManager = AppWidgetManager.getInstance(context);
		}
	}
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// This instance did not start the services, so the intents that stop them are made here.
		mIntentForTime = new Intent(context, CTimeService.class);
		mIntentForWeatherData = new Intent(context, CRefreshCityWeatherService.class);
		if (mIntentForTime !=null && mIntentForWeatherData != null)
		{
        	context.stopService(mIntentForTime);
        	context.stopService(mIntentForWeatherData);
		}
	}
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// The last widget is gone, and its timer with it.
		if (mTimer != null)
		{
			mTimer.cancel();
		}
	}

	// Reads the current city, wires the click targets, fills in weather and time, and pushes the
	// layout to every instance of this provider through the ComponentName. Called once from
	// onUpdate and then on each tick.
	private RemoteViews showDataForFirstTime(Context context)
	{
		DBManager manager = new DBManager(mContext);

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.desk_weather_layout);
        // 首先在桌面插件中显示从数据库查到的天气数据
        City city = getCity(manager);
        setWidgetClickable(remoteViews);
        setCustomData(context, city, remoteViews);
        // 获取AppWidget对应的组件名
        ComponentName componentName = new ComponentName(mContext, CDeskWidgetMain.class);  
        appWidgetManager.updateAppWidget(componentName, remoteViews);
        return remoteViews;
	}

	// A null city (empty database or read failure) is only logged. The layout is still pushed, but
	// without weather, time or click handlers.
	private void setCustomData(Context context, City city, RemoteViews remoteViews) {
		if (city != null)
		{
			setRemoteViewData(context, remoteViews, city);
		}else {
			Log.e("CDeskWidgetMain", "桌面插件自定义布局发现city为空");
		}
	}
	private void setRemoteViewData(Context context, RemoteViews remoteViews, City city) {
		CDeskCityWeatherTextAndImg.setCityWeather(context, city, remoteViews);
		CDeskCityWeatherTextAndImg.setTime(remoteViews);
	}

	/**
	 * 用于接收系统发送来的广播
	 * <li>通过判断接收到的action字符串是否和定义好的action字符串相同，从而决定执行哪个方法
	 * */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent != null)
		{
			// 如果是初始化，已经在onUpdate中用对应的远程布局更新过
			String strBroadcastMsg = intent.getAction();
			// Only the city-switch action is handled here. Every action still reaches
			// super.onReceive, which dispatches onUpdate and the other lifecycle callbacks.
			if(strBroadcastMsg.equals(broadCastString)) 
			{
				DBManager dbManager = new DBManager(context);	
				City[] cities = dbManager.getAllCities();
				if (cities != null )
				{
					// With no cities there is nothing to switch to, so only the base handling
					// runs.
					if (cities.length == 0)
					{
						super.onReceive(context, intent);
						return;
					}
					// The pre-increment moves to the next city before reading. For example, index
					// 2 with 3 cities becomes 3 and picks cities[0], wrapping around.
					City city = cities[++m_iIndex % cities.length];
					if (new WebSituation(context).isConnect(context))
					{
						if (city != null)
						{
							// The toast is created and shown only while mToast is still null; an
							// existing toast is cancelled instead.
							if (mToast != null)
							{
								mToast.cancel();
							}else {
								mToast = Toast.makeText(context, city.getCityName() + "天气数据努力更新中...", Toast.LENGTH_SHORT);
								mToast.setGravity(Gravity.CENTER, 0, 60);
								mToast.show();
							}
						}
					}
					// 如果网络连通
					if (new WebSituation(context).isConnect(context))
					{
						// 只在这个时候启动服务
						if (city != null)
						{
							// The refresh service fetches this city, writes it to the database and
							// redraws. Setting autoRefresh to false lets it show its no-network
							// toast.
							Intent intentForChangeCityClick = new Intent(context, CRefreshCityWeatherService.class);
							intentForChangeCityClick.setAction(broadCastString);
							intentForChangeCityClick.putExtra("cityID", city.getCityId());
							intentForChangeCityClick.putExtra("autoRefresh", false);
							context.startService(intentForChangeCityClick);
						}
					}else {
						// Offline, the widget is redrawn from the stored data of the newly
						// selected city.
						refreshCityData(context, city);
					}
				}
			}
			
			
			super.onReceive(context, intent);	
		}
	}

	// Returns the city at m_iIndex without advancing it, or null when the database is empty or
	// reading throws.
	private City getCity(DBManager dbManager)
	{
		City city = null;
		try {
			City[] cities = getDBCities(dbManager);
			if (cities != null)
			{
				city = cities[m_iIndex % cities.length];
			}
		}catch(Exception e)
		{
			Log.e("", "handle中出现异常" + e.getMessage().toString());
		}
		return city;
	}
	// Each tick redraws everything from the database. After HOUR ticks it resets count and, when
	// online, requests a refresh of the shown city. autoRefresh is true there, so that refresh
	// shows no no-network toast.
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == EMPTYSENDSUCCESS)
            {
            	count += 1;
            	showDataForFirstTime(mContext);
				if (count == HOUR)
				{
					count = 0;
					if (new WebSituation(mContext).isConnect(mContext))
            		{
						DBManager manager = new DBManager(mContext);
						City city = getCity(manager);
						if (city != null)
						{
							Intent intentForAutoRefresh = new Intent(mContext, CRefreshCityWeatherService.class);
							intentForAutoRefresh.setAction(broadCastString);
							intentForAutoRefresh.putExtra("cityID", city.getCityId());
							intentForAutoRefresh.putExtra("autoRefresh", true);
							mContext.startService(intentForAutoRefresh);
						}
            		}
				}
            }
            super.handleMessage(msg);
        }
    };
	// Returns null when the database reports no cities, which keeps getCity's modulo away from a
	// zero length.
	private City[] getDBCities(DBManager dbManager) {
		City[] cities = null;
		if (!dbManager.cityIsEmpty())
		{
			try
			{
				cities = dbManager.getAllCities();
			}catch(Exception e)
			{
				Log.e("", "getDBCities方法中获取所有城市出现异常" + e.getMessage().toString());
			}
		}
		return cities;
	}
	
	
	
	// 针对小部件中的城市，可以切换
	private void changeCity(RemoteViews remoteViews, int widgetID)
	{
		// The broadcast comes back to onReceive and switches city. Request code 0 means every call
		// shares one PendingIntent.
		Intent intent = new Intent();
		intent.setAction(broadCastString);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(widgetID, pendingIntent);	
	}
	
	// Builds a fresh layout with the given city's weather and time and pushes it to all widget
	// instances. A null city does nothing.
	private void refreshCityData(Context context, City city)
	{
		if (city != null)
		{
			RemoteViews remoteViews = new RemoteViews(
	                context.getPackageName(), R.layout.desk_weather_layout);
			setRemoteViewData(context, remoteViews, city);
			// 获取AppWidget对应的组件名
			ComponentName componentName = new ComponentName(context, CDeskWidgetMain.class);  
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			
			appWidgetManager.updateAppWidget(componentName, remoteViews);
		}
	}
	private void goHomeActivity(RemoteViews remoteViews, int widgetID, City city)
	{
		// Tapping widgetID asks for a service matching the goToMainString action, not a broadcast.
		Intent intent = new Intent();
		intent.setAction(goToMainString);
		PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(widgetID, pendingIntent);
	}
	// Click targets are set only when a city exists. The right part opens the main screen and the
	// city area switches city.
	private void setWidgetClickable(RemoteViews remoteViews)
	{
		DBManager manager = new DBManager(mContext);
		City city = getCity(manager);
		if (city != null)
		{
			goHomeActivity(remoteViews, R.id.desk_weather_right, city);
			changeCity(remoteViews, R.id.desk_weather_city_content);
		}
	}
}
