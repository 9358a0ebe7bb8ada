/*
 * Turns a broadcast with the action android.weather.alarm into a notification asking the user to
 * update the weather. Tapping it opens MainActivity and clears it.
 */
package com.talvaza.niceWeather.broadcastReceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.activity.MainActivity;

/**
 * 闹钟广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if("android.weather.alarm".equals(intent.getAction())){
			doNotify(context);
		}
	}
	
	/**
	 *  提醒更新天气情况
	 */
	private void doNotify(Context context){
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("提醒更新")
				.setContentText("请点击查看天气情况");
		mBuilder.setTicker("New message");
		mBuilder.setNumber(12);
		mBuilder.setAutoCancel(true);
		
		Intent resultIntent = new Intent(context,MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent across alarms
		// instead of creating a new one each time.
		PendingIntent resulPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		mBuilder.setContentIntent(resulPendingIntent);
		
		NotificationManager manager = (NotificationManager)context.getSystemService
				(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new alarm replace the previous notification instead of
		// stacking.
		manager.notify(0, mBuilder.build());
	}
}
