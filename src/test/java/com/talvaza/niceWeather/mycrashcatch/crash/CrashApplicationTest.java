/*
 * Starting the process installs CCrashHandler as the default uncaught-exception handler; setting
 * up the test application is enough to see it.
 */
package com.talvaza.niceWeather.mycrashcatch.crash;

import static org.junit.Assert.assertTrue;

import com.talvaza.niceWeather.AppTestCase;
import com.kuwanapp.util.crash.CCrashHandler;

import org.junit.Test;

public class CrashApplicationTest extends AppTestCase {

	@Test
	public void theCrashHandlerIsInstalledAtProcessStart() {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CCrashHandler);
	}
}
