/*
 * Checks ad loading under Robolectric, where the ad requests fail. The tests count the failure
 * lines that the ad manager logs under its tag once the main looper has run its queued work. They
 * also check that destroying the ads silences every pending answer, and that a MoPub banner whose
 * load fails stays hidden.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Idles the main looper first so that delayed retries have fired, then counts the lines under
	 * the ad manager's tag that start with prefix. ShadowLog keeps entries for the whole test, so
	 * each count is a running total.
	 */
	private static long failures(String prefix) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("AdmobAdManager").stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	@Test
	public void eachAdLoadsOnceThenRetriesUpToSevenLoadsInAll() {
		Activity activity = Robolectric.buildActivity(ImagePickActivityn.class).setup().get();
		// Seven failures for one banner means the first load plus six retries.
		assertEquals(7, failures("myBannerAdView ad FAILED"));

		AdmobAdManager manager = new AdmobAdManager(activity);
		manager.loadAndShowInterstitial();
		manager.loadAdvancedInterstitial();
		// Each interstitial kind gets its own seven failures, and the banner lines counted above
		// don't match these prefixes.
		assertEquals(7, failures("myInterstitialAdBasic ad load FAILED"));
		assertEquals(7, failures("myInterstitialAdvanced ad load FAILED"));
		// With every load failed, the test expects showing to log only that the ad is not ready.
		manager.showAdvancedInterstitial();
		assertEquals(1, ShadowLog.getLogsForTag("AdmobAdManager").stream()
				.filter(l -> l.msg.equals("myInterstitialAdvanced ad not ready yet")).count());
	}

	@Test
	public void destroyAdsStopsFurtherAnswers() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AdmobAdManager manager = new AdmobAdManager(activity);
		manager.showBanner(new AdView(activity, null));
		manager.loadAndShowInterstitial();
		manager.loadAdvancedInterstitial();
		// Destroying before the looper runs must drop every queued answer, so no line starting
		// with the shared prefix appears.
		manager.destroyAds();
		assertEquals(0, failures("my"));
	}

	@Test
	public void moPubBannerStaysHiddenWhenItsLoadFails() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		MoPubView banner = new MoPubView(activity, null);
		new MoPubAdManager(activity).showBanner(banner, MoPubAdManager.MODE_BANNER);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
