/*
 * Builds a full-screen layout in code in which holding a finger makes a scan-line image sweep from
 * the top to the bottom of the screen in 1000 ms, over and over. onAnimationEnd restarts the sweep
 * and counts it while the listener is attached; releasing the finger detaches the listener and
 * stops the sweep. When the count divided by two exceeds 2 at release, a six-second countdown that
 * ticks every two seconds starts, and it only logs.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Scanningn  extends Activity implements Animation.AnimationListener{
	ImageView scanView;
	Animation scanAnimation;
	/**
	 * Counts finished sweeps across every press since the activity was created; nothing resets it.
	 */
	int scanCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The whole screen takes the touches; the scan line sweeps down it while a finger is held.
		RelativeLayout screen = new RelativeLayout(this);
		screen.setOnTouchListener(touchListener);

		scanView = new ImageView(this);
		scanView.setImageResource(R.drawable.progressline);
		scanView.setScaleType(ImageView.ScaleType.FIT_XY);
		scanView.setVisibility(View.INVISIBLE);
		screen.addView(scanView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Moves from a y offset of 0 to 1 parent height with x unchanged, so the line crosses the
		// whole screen.
		scanAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
		scanAnimation.setDuration(1000);

		setContentView(screen);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		return super.bindService(service, conn, flags);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scanView.startAnimation(scanAnimation);
		scanCount ++;
		Log.d("fps", "onAnimationEnd ScanCount--->>"+scanCount);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {


		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Log.d("fps", "actino down");
				// Listening again, and started (not only set) so that a later press redraws the sweep too.
				scanAnimation.setAnimationListener(Scanningn.this);
				scanView.startAnimation(scanAnimation);
				scanView.setVisibility(View.VISIBLE);
				scanAnimation.start();

				// Returning true claims the gesture, so the matching ACTION_UP is delivered to
				// this listener.
				return true;	

			case MotionEvent.ACTION_UP:

				// Without its listener, the end that clearing the sweep reports neither counts nor restarts it.
				scanAnimation.setAnimationListener(null);
				scanView.clearAnimation();
				// Integer division: 5 sweeps give 2, which does not pass, while 6 give 3, which
				// does, so at least six completed sweeps are needed.
				if((scanCount/2)>2){
					new ScanCountdownTimer(6000,2000).start();
				}

				else{
					Log.d("fps", "press for long....");
				}

			}

			return false;
		}
	};


	class ScanCountdownTimer extends CountDownTimer{

		public ScanCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("fps", "android tick time "+millisUntilFinished);
		}

		@Override
		public void onFinish() {

		}
	}


}
