package com.evvemex.swap.fun.swapify.free.app;

/**
 * FacebookShareManager calls this once per upload, passing true only when the response has no
 * error.
 */
public interface ShareResultListener {
	public void onResult(boolean result);
}
