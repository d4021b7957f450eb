/*
 * Checks the launch path. Creating the application logs its two analytics setup lines, and the
 * manifest's launcher is the loading screen. That screen opens the welcome screen between 2.4 and
 * 2.6 seconds of main looper time. A loading screen torn down before its delay ends must start
 * nothing.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsSplashThenOpensWelcomeAfterTwoAndAHalfSeconds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof FaceSwapApplication);
		assertEquals("init flurry-api-key", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertEquals("initialize crittercism-app-id", ShadowLog.getLogsForTag("Crittercism").get(0).msg);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingScreenn.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(LoadingScreenn.class, launch).setup().get();
		// At 2.4 s nothing has started; the next 0.2 s crosses the mark, so the delay must fall
		// between 2.4 and 2.6 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(WelcomeActivityn.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second splash is paused, stopped and destroyed at once, and three seconds later no
		// start may appear, so its pending start must go with it.
		Robolectric.buildActivity(LoadingScreenn.class, launch).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
