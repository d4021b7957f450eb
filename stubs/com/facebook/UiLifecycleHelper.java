// Stand-in for the Facebook SDK 3 UiLifecycleHelper (sign-in service, not reachable here): it
// follows the activity's lifecycle and tells its callback the active session's state on create.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			callback.call(session, session.isOpened() ? SessionState.OPENED : SessionState.CLOSED, null);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
