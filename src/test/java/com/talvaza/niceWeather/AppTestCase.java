/*
 * Base class that resets the app to a process-fresh state around every test. freshProcess records
 * the Timer threads already alive, starts the shared servers once through TestSupport, clears the
 * singletons and static flags the app keeps, and sets a mobile network. endProcess stops only the
 * Timer threads started since then, and newTimerThreads lets a test count them.
 */
package com.talvaza.niceWeather;

import android.net.ConnectivityManager;

import com.talvaza.niceWeather.POJO.CTelephoneInfo;
import com.talvaza.niceWeather.activity.MainActivity;
import com.talvaza.niceWeather.callPingfen.CMakeScoreStaticParam;
import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.mycrashcatch.crash.CrashApplication;
import com.talvaza.niceWeather.notificationService.NotifitionService;
import com.kuwanapp.util.startUpInfo.staticParam.CStaticParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test starts as a fresh process would: the app's static state, which one sandbox keeps
 * from test to test, is set back, the stand-in server runs and the device is online.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	private Set<Thread> m_timersBefore;

	@Before
	public void freshProcess() throws Exception {
		// Taken first, so threads from earlier tests or from the runner are left alone.
		m_timersBefore = timerThreads();
		TestSupport.dataFolder();
		// Setting the instances to null makes the next getInstance build them again from the
		// current context.
		ReflectionHelpers.setStaticField(ReadOrWriteStyle.class, "readOrWrite", null);
		ReflectionHelpers.setStaticField(CTelephoneInfo.class, "m_instance", null);
		ReflectionHelpers.setStaticField(NotifitionService.class, "isRun", false);
		MainActivity.isExit = false;
		MainActivity.MAIN_Contexts.clear();
		CStaticParam.CAN_SEND = true;
		CrashApplication.AUTO_UPDATE = true;
		// The rating prompt comes at random; tests that want it set this back to 0.
		CMakeScoreStaticParam.SETUPED = 2;
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * The app's java.util.Timers (the widget's and the clock's tick every second) would outlive the
	 * test and tick into the next one; they end here as they would with the process.
	 */
	@After
	public void endProcess() throws Exception {
		for (Thread thread : timerThreads()) {
			if (!m_timersBefore.contains(thread)) {
				// The thread's task queue is also its lock and its wake-up signal.
				Object queue = field(thread, "queue");
				synchronized (queue) {
					Field newTasks = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
					newTasks.setAccessible(true);
					// Clearing this flag and the queue under the queue's lock, then notifying,
					// lets the thread's wait return, find nothing left to run and end its loop,
					// which is the state a cancelled Timer reaches.
					newTasks.setBoolean(thread, false);
					Method clear = queue.getClass().getDeclaredMethod("clear");
					clear.setAccessible(true);
					clear.invoke(queue);
					queue.notify();
				}
			}
		}
	}

	/** The java.util.Timer threads this test started that are still alive. */
	protected int newTimerThreads() {
		Set<Thread> timers = timerThreads();
		// removeAll works on a freshly built set, so the recorded snapshot stays unchanged.
		timers.removeAll(m_timersBefore);
		return timers.size();
	}

	private static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("java.util.TimerThread".equals(thread.getClass().getName())) {
				timers.add(thread);
			}
		}
		return timers;
	}

	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
