// Stand-in for the Crittercism crash-report SDK (no report server is reached here): it only logs.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {
	private Crittercism() {
	}

	public static void initialize(Context context, String appId) {
		Log.i("Crittercism", "initialize " + appId);
	}
}
