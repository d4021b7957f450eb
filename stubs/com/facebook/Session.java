// Stand-in for the Facebook SDK 3 Session (sign-in service, not reachable here): no session is
// active unless a test sets one with setActiveSession.
package com.facebook;

import java.util.Collections;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private final SessionState state;
	private final List<String> permissions;

	public Session(SessionState state, List<String> permissions) {
		this.state = state;
		this.permissions = Collections.unmodifiableList(permissions);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return permissions;
	}
}
