/*
 * Sends the alarm action through the context and checks that the receiver posts one notification,
 * with id 0, whose tap opens MainActivity. It then checks that a different action posts nothing
 * more.
 */
package com.talvaza.niceWeather.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.TestSupport;
import com.talvaza.niceWeather.activity.MainActivity;

import org.junit.Test;

public class AlarmReceiverTest extends AppTestCase {

	@Test
	public void theAlarmBroadcastPostsTheReminderThatOpensTheMainScreen() {
		NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.context().sendBroadcast(new Intent("android.weather.alarm"));
		// The broadcast is delivered on the main looper, so idling runs onReceive before the
		// notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		Notification reminder = shadowOf(manager).getNotification(0);
		assertEquals("提醒更新", shadowOf(reminder).getContentTitle().toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		new AlarmReceiver().onReceive(TestSupport.context(), new Intent("other"));
		// Still one notification, so only the "android.weather.alarm" action posts a reminder.
		assertEquals(1, shadowOf(manager).size());
	}
}
