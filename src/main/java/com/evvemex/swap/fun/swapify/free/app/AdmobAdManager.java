/*
 * Loads Google Mobile Ads units for one Context: a banner in a caller-supplied AdView, an
 * interstitial that is shown as soon as it loads, and a second interstitial that is only preloaded
 * and shown on a later explicit call. Each load method starts a fresh request, resets its own
 * retry counter and reissues the same request from the failure callback a bounded number of times.
 * destroyAds releases the banner and detaches the interstitial listeners, so it belongs in the
 * owner's teardown after the load calls.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdManager {

	private final String TAG = "AdmobAdManager";
	private Context context;

	private AdView bannerAdView;

	/**
	 * Read once from resources in the constructor; both interstitials use this same ad unit.
	 */
	private String interstitialAdUnitId;
	private InterstitialAd interstitialAdBasic;
	private InterstitialAd interstitialAdAdvanced;

	/**
	 * Per-ad failure counters; each is reset to zero by its load method and raised only when a
	 * reload is issued.
	 */
	private int bannerRetryCount = 0;
	private int interstitialRetryCount = 0;
	private int advancedRetryCount = 0;

	public AdmobAdManager(Context context) {
		Log.i(TAG, "Constructor called");
		this.context = context;
		interstitialAdUnitId = context.getString(R.string.admob_interstitial);
	}

	/**
	 * setup and show banner in this function
	 */
	public void showBanner(final AdView adView) {

		Log.i(TAG, "showBanner");

		// The failure callback reloads while the counter is at most 5, so one call makes the first
		// load plus up to six reloads (counts 0 through 5) before giving up.
		bannerRetryCount = 0;
		bannerAdView = adView;

		final AdRequest adRequest = new AdRequest.Builder().build();

		if (adView != null) {
			// The view is made visible only from onAdLoaded, so it keeps whatever visibility it
			// already had until an ad arrives.
			adView.loadAd(adRequest);

			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					Log.i(TAG, "myBannerAdView ad loaded");

					if (adView != null) {
						adView.setVisibility(View.VISIBLE);
					}
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.i(TAG, "myBannerAdView ad FAILED loaded");

					if (adView != null && bannerRetryCount <= 5) {
						adView.loadAd(adRequest);
						bannerRetryCount++;
					}

					Log.i(TAG, "" + errorCode);

					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}


	public void loadAndShowInterstitial() {
		Log.i(TAG, "inside loadAndShowInterstitial");
		interstitialRetryCount = 0;
		final AdRequest adRequest = new AdRequest.Builder().build();
		if (context != null) {
			// A new InterstitialAd is built on every call, replacing the previous one; the
			// listener below reads the field, so its callbacks act on the latest instance.
			interstitialAdBasic = new InterstitialAd(context);
			interstitialAdBasic.setAdUnitId(interstitialAdUnitId);

			interstitialAdBasic.loadAd(adRequest);
			interstitialAdBasic.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					Log.i(TAG, "myInterstitialAdBasic ad loaded");

					// Showing here, right on load, is what separates this path from the advanced
					// one, which waits for an explicit call.
					if (context != null && interstitialAdBasic != null) {
						interstitialAdBasic.show();
					}

					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.i(TAG, "myInterstitialAdBasic ad load FAILED, count :  "
							+ interstitialRetryCount);

					if (interstitialAdBasic != null
							&& interstitialRetryCount <= 5) {
						interstitialAdBasic.loadAd(adRequest);
						interstitialRetryCount++;
					}

					Log.i(TAG, "" + errorCode);
					super.onAdFailedToLoad(errorCode);
				}
			});

		}
	}

	/**
	 * Preloads the second interstitial without showing it; the ad is displayed only when
	 * showAdvancedInterstitial is called after loading has finished.
	 */
	public void loadAdvancedInterstitial() {
		Log.i(TAG, "inside loadInterstitial");
		advancedRetryCount = 0;
		final AdRequest adRequest = new AdRequest.Builder().build();
		if (context != null) {
			interstitialAdAdvanced = new InterstitialAd(context);
			interstitialAdAdvanced.setAdUnitId(interstitialAdUnitId);

			interstitialAdAdvanced.loadAd(adRequest);
			interstitialAdAdvanced.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					Log.i(TAG, "myInterstitialAdvanced ad loaded");
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.i(TAG, "myInterstitialAdvanced ad load FAILED, count :  "
							+ advancedRetryCount);

					if (interstitialAdAdvanced != null
							&& advancedRetryCount <= 5) {
						interstitialAdAdvanced.loadAd(adRequest);
						advancedRetryCount++;
					}

					Log.i(TAG, "" + errorCode);
					super.onAdFailedToLoad(errorCode);
				}
			});
		}

	}

	public void showAdvancedInterstitial() {
		// isLoaded prevents showing before onAdLoaded; a call made too early is only logged, and
		// the ad is not queued to show later.
		if (context != null && interstitialAdAdvanced != null
				&& interstitialAdAdvanced.isLoaded()) {
			Log.i(TAG, "myInterstitialAdvanced ad showing");
			interstitialAdAdvanced.show();
		} else {
			Log.i(TAG, "myInterstitialAdvanced ad not ready yet");
		}
	}

	public void destroyAds() {
		Log.i(TAG, "inside onDestroy");

		// Clearing the interstitial listeners stops any pending load result from triggering a show
		// or another retry after teardown.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		if (interstitialAdAdvanced != null) {
			interstitialAdAdvanced.setAdListener(null);
		}
		if (interstitialAdBasic != null) {
			interstitialAdBasic.setAdListener(null);
		}
	}
}
