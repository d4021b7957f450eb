// Stand-in for the Facebook SDK 3 SessionState (sign-in service, not reachable here).
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
