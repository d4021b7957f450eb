/*
 * Starts the analytics and crash-reporting libraries once per process, before any activity is
 * created, using keys read from string resources.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Application;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

public class FaceSwapApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Initializing Flurry
		FlurryAgent.init(this, getString(R.string.flurry_id));
		
		// Initializing Crittercism
		Crittercism.initialize(getApplicationContext(), getString(R.string.crrriterscisum));
	}
}
