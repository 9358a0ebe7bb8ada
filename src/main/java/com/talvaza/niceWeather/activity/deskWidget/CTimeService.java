/*
 * Keeps the widget's clock, date, weekday and lunar day current. Each start replaces a one-second
 * Timer whose ticks go to mHandler on the main thread. mHandler builds a new layout with only the
 * time fields and pushes it to all instances of CDeskWidgetMain. onDestroy cancels the timer and
 * starts the service again.
 */
package com.talvaza.niceWeather.activity.deskWidget;

import android.annotation.SuppressLint;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.talvaza.niceWeather.R;

import java.util.Timer;
import java.util.TimerTask;

// 一个关于时间更新的服务
@SuppressLint("HandlerLeak")
public class CTimeService extends Service {

	/**
	 * Tick code; it shares its value with MSGSUCCESS in the refresh service, but each handler
	 * checks only its own messages.
	 */
	private static final int EMPTYMSG = 1111;
	private long PERIODTIME = 1 * 1000;	// 周期执行时间
	private Timer mTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Every start replaces the one-second timer, which redraws the clock immediately and then
	 * every second.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(EMPTYMSG);
            }
        };
        if (mTimer != null)
        {
        	mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(tt, 0, PERIODTIME);
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and hand
        // back the last intent, which starts the timer again.
        return START_REDELIVER_INTENT;	
	}
	Handler mHandler = new Handler() 
	{
		
        @Override
		public void handleMessage(Message msg) 
		{
			if (msg.what == EMPTYMSG)
			{
				// Each tick builds a layout with only the time fields set.
				RemoteViews remoteViews = new RemoteViews(
		                getApplicationContext().getPackageName(), R.layout.desk_weather_layout);	
				CDeskCityWeatherTextAndImg.setTime(remoteViews);
				ComponentName componentName = new ComponentName(getApplicationContext(), CDeskWidgetMain.class);  
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
				appWidgetManager.updateAppWidget(componentName, remoteViews);
			}
		}
    };

	@Override
    public void onDestroy() {
        if (mTimer != null)
        {
        	mTimer.cancel();
        }
        // Starting itself again from onDestroy means a stopService call, such as the one in
        // CDeskWidgetMain.onDeleted, is followed by a new start, so the clock keeps ticking.
        Intent intent = new Intent(getApplicationContext(), CTimeService.class);
        getApplication().startService(intent);                                               
        super.onDestroy();
    }
}
