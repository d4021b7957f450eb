// Stand-in for the Facebook SDK 3 FacebookRequestError: the error that every request gets here.
package com.facebook;

public final class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + errorMessage + "}";
	}
}
