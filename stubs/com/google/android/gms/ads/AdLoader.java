// Part of the AdMob stand-in: answers each load later on the main looper with a failure, since no
// ad server can be reached here. Shared by AdView and InterstitialAd.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	void setListener(AdListener listener) {
		this.listener = listener;
	}

	void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	void stop() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
