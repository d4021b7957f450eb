// Stand-in for the MoPub SDK's MoPubErrorCode: the answer that the MoPubView stand-in gives.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_CONNECTION
}
