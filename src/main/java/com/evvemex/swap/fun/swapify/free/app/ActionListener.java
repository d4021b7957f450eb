/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.evvemex.swap.fun.swapify.free.app;

public interface ActionListener {
	public void onAction();
}
