// Stand-in for the AdMob SDK's AdRequest (no ad server is reached here): an empty request and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	/** Answer that the stand-ins give to every load: no ad server answers here. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
