/*
 * Shows a loading layout for 2.5 seconds, then opens the welcome screen and finishes itself. A
 * CountDownTimer subclass does the wait: ticks every 500 ms do nothing and only onFinish acts.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class LoadingScreenn extends Activity{

	private CountDownTimer splashTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadingn);
		try {
						
			splashTimer = new SplashTimer(2500,500).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public class  SplashTimer extends CountDownTimer{

		public SplashTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Intent myIntent = new Intent(LoadingScreenn.this, WelcomeActivityn.class);
			LoadingScreenn.this.startActivity(myIntent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops onFinish from launching the welcome screen after this activity is
		// gone.
		splashTimer.cancel();
	}

	@Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}
