// Stand-in for the AdMob SDK's InterstitialAd: its loads fail later on the main looper, since no
// ad server can be reached here, so it is never loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final AdLoader loader = new AdLoader();

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loader.load();
	}

	public void setAdListener(AdListener listener) {
		loader.setListener(listener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
