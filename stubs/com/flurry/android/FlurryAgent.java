// Stand-in for the Flurry analytics SDK (no analytics server is reached here): it only logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void init(Context context, String apiKey) {
		Log.i(TAG, "init " + apiKey);
	}

	public static void onStartSession(Context context) {
		Log.i(TAG, "start session " + context.getClass().getSimpleName());
	}

	public static void onStartSession(Context context, String apiKey) {
		onStartSession(context);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "end session " + context.getClass().getSimpleName());
	}
}
