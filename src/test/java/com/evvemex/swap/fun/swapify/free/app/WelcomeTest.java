/*
 * Robolectric tests walk the app's first screens, from the start screen through the blank screen
 * to the welcome screen and what its buttons open. Each test builds an activity with setup(),
 * which runs it through create, start and resume. It then clicks views by id and checks three
 * things: the next intent the activity started, log lines captured by ShadowLog, and shared
 * preference values.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so calls return started
	 * activities in order; if nothing was started, the null result throws here.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void startScreenLogsKeyHashAndSkipLeadsThroughBlankToWelcome() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The package info is given one signature before the start screen is built, so the
		// key-hash code has something to log; the test then expects exactly one KeyHash: entry.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		Activity start = Robolectric.buildActivity(StrtActivity.class).setup().get();
		assertEquals(1, ShadowLog.getLogsForTag("KeyHash:").size());
		assertTrue(logged("Crittercism", "initialize crittercism-app-id"));

		// One click on skip must both start the blank screen and finish the start screen.
		start.findViewById(R.id.skip).performClick();
		assertEquals(BlankActivity.class.getName(), next(start));
		assertTrue(start.isFinishing());

		Activity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
		// No click is made here, so the blank screen must start the welcome screen during setup
		// alone.
		assertEquals(WelcomeActivityn.class.getName(), next(blank));
		assertTrue(blank.isFinishing());
	}

	@Test
	public void startOpensTutorialUntilCalledFlagIsSetThenImagePicker() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivityn.class).setup().get();
		welcome.findViewById(R.id.start_btn).performClick();
		// With no "called" flag in iconadpref yet, start leads to the tutorial.
		assertEquals(HelpScreenActivityn.class.getName(), next(welcome));

		// commit writes synchronously, so the next click already sees the flag.
		welcome.getSharedPreferences("iconadpref", Context.MODE_PRIVATE).edit().putBoolean("called", true).commit();
		welcome.findViewById(R.id.start_btn).performClick();
		assertEquals(ImagePickActivityn.class.getName(), next(welcome));

		welcome.findViewById(R.id.help_swap_btn).performClick();
		assertEquals(HelpScreenActivityn.class.getName(), next(welcome));
		// The default is 1, so reading 0 shows the help button stored 0 rather than leaving the
		// key unset.
		assertEquals(0, welcome.getSharedPreferences("FIRST_TIME", 0).getInt("time", 1));
	}

	@Test
	public void moreAppsShareAndPlusOneAndAdsOnWelcome() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivityn.class).setup().get();
		String pkg = welcome.getPackageName();
		assertEquals("https://market.android.com/details?id=" + pkg,
				welcome.findViewById(R.id.plus_one_small_button).getContentDescription());
		// The ad log lines are checked right after setup, before any click, so the interstitial
		// load must begin while the screen opens.
		assertTrue(logged("AdmobAdManager", "inside loadAndShowInterstitial"));
		assertTrue(logged("AdmobAdManager", "inside loadInterstitial"));

		welcome.findViewById(R.id.moreApps).performClick();
		Intent store = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Dev+Studio"), store.getData());

		welcome.findViewById(R.id.shareApps).performClick();
		Intent chooser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Face Swap") && text.endsWith("details?id=" + pkg));
		// Opening the store and sharing must both leave the welcome screen open.
		assertFalse(welcome.isFinishing());
	}
}
