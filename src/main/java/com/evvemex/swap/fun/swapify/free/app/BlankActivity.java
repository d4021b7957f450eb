/*
 * Forwards straight to the welcome screen and finishes itself, so it never stays on the back
 * stack; the bindService override only passes through to the base class.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

public class BlankActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this,WelcomeActivityn.class));
		finish();
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(service, conn, flags);
	}
}
