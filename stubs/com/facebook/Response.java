// Stand-in for the Facebook SDK 3 Response: the answer to a Request, here always an error.
package com.facebook;

public final class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
