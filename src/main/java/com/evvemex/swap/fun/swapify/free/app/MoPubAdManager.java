/*
 * Loads a MoPub banner into a caller's MoPubView, keeps it hidden while loading and slides it in
 * from the left with a bouncing animation once an ad arrives. The constructor reads the custom ad
 * unit id from resources and builds the one animation reused for every load; showBanner needs a
 * non-null view.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubAdManager {
	private final String TAG = "MoPubAdManager.java";
	
	/**
	 * Mode values for showBanner; only the value 1, matching MODE_BANNER, changes its behavior.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_BANNER = 1;
	public static int MODE_INTERSTITIAL = 2;
	
	public MoPubAdManager(Context context) {
		Log.i(TAG, "Constructor called");
		this.context = context;
		
		customId = context.getString(R.string.mopub_custom_id);
		
		// Starts one full view width to the left of its place and ends at its place; Y does not
		// change.
		slideInAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -1, // fromXValue
				TranslateAnimation.RELATIVE_TO_SELF, 0, // toXValue
				TranslateAnimation.RELATIVE_TO_SELF, 0, // fromYValue
				TranslateAnimation.RELATIVE_TO_SELF, 0 // toYValue
				);
		slideInAnimation.setDuration(1000);
		slideInAnimation.setInterpolator(new BounceInterpolator());
		// Keeps the view at its final position after the single 1000 ms run.
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setRepeatCount(0);
	}

	private MoPubView mopubView;
	private Context context;

	private String customId;
	
	private TranslateAnimation slideInAnimation;
	
	/**
	 * setup and show banner in this function
	 */
	public void showBanner(MoPubView adView, int mode) {

		Log.i(TAG, "Mopub show banner.....");

		if (context == null || adView == null) {
			Log.e(TAG,
					"context is null or adview is null, call MoPubAdManager.init(context) or check adview in xml");
			return;
		}
		mopubView = adView;
		// Mode 1 assigns the custom ad unit id; any other mode leaves the view's unit id as it is.
		switch (mode) {
		case 1:
			mopubView.setAdUnitId(customId);
			break;
		default:
			break;
		}
		mopubView.loadAd();
		// Hidden until onBannerLoaded animates it in; the other callbacks are empty, so a failed
		// load leaves the view gone.
		mopubView.setVisibility(View.GONE);
		
		mopubView.setBannerAdListener(new MoPubView.BannerAdListener() {
			
			@Override
			public void onBannerLoaded(MoPubView arg0) {
				Log.e(TAG, "banner mopub ad loaded");
				mopubView.startAnimation(slideInAnimation);
				mopubView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {}
			
			@Override
			public void onBannerExpanded(MoPubView arg0) {}
			
			@Override
			public void onBannerCollapsed(MoPubView arg0) {}
			
			@Override
			public void onBannerClicked(MoPubView arg0) {}
		});

	}

	/**
	 * Both overrides only delegate to Object, so equals keeps identity comparison.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

}
