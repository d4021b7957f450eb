/*
 * Shows a layout of fourteen text views and restyles them in code after inflation: each view gets
 * a typeface loaded from the bundled asset futured.TTF and a text size of 30, and the
 * even-numbered ones get one shared text color. onCreate looks up all fourteen views before it
 * calls applyFontStyle, which needs each of them to exist in the layout.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ShowResultActivityn extends Activity{
	
	TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,
	textView8,textView9,textView10,textView11,textView12,textView13,textView14;
	boolean enabled = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_resultn);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView7 = (TextView) findViewById(R.id.textView7);
		textView8 = (TextView) findViewById(R.id.textView8);
		textView9 = (TextView) findViewById(R.id.textView9);
		textView10 = (TextView) findViewById(R.id.textView10);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView12 = (TextView) findViewById(R.id.textView12);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView14 = (TextView) findViewById(R.id.textView14);
		applyFontStyle();
		 
	}

	void applyFontStyle(){
		// The typeface is created once and shared by all fourteen views; asset lookup is
		// case-sensitive, so the name must match the bundled file exactly.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"futured.TTF");

		textView1.setTypeface(typeface);
		textView2.setTypeface(typeface);
		textView3.setTypeface(typeface);
		textView4.setTypeface(typeface);
		textView5.setTypeface(typeface);
		textView6.setTypeface(typeface);
		textView7.setTypeface(typeface);
		textView8.setTypeface(typeface);
		textView9.setTypeface(typeface);
		textView10.setTypeface(typeface);
		textView11.setTypeface(typeface);
		textView12.setTypeface(typeface);
		textView13.setTypeface(typeface);
		textView14.setTypeface(typeface);

		// setTextSize with a bare float uses scaled pixels, so 30 grows with the user's font-size
		// setting.
		textView1.setTextSize(30);
		textView2.setTextSize(30);
		textView3.setTextSize(30);
		textView4.setTextSize(30);
		textView5.setTextSize(30);
		textView6.setTextSize(30);
		textView7.setTextSize(30);
		textView8.setTextSize(30);
		textView9.setTextSize(30);
		textView10.setTextSize(30);
		textView11.setTextSize(30);
		textView12.setTextSize(30);
		textView13.setTextSize(30);
		textView14.setTextSize(30);

		//Colors........
		textView2.setTextColor(Color.rgb(0, 118, 183));
		// Together with textView2 above, the even-numbered views share one color; the odd ones
		// keep whatever color the layout gives them.
		textView4.setTextColor(Color.rgb(0, 118, 183));
		textView6.setTextColor(Color.rgb(0, 118, 183));
		textView8.setTextColor(Color.rgb(0, 118, 183));
		textView10.setTextColor(Color.rgb(0, 118, 183));
		textView12.setTextColor(Color.rgb(0, 118, 183));
		textView14.setTextColor(Color.rgb(0, 118, 183));
	}
	@Override
	public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
		return super.checkCallingOrSelfUriPermission(uri, modeFlags);
	}

	/**
	 * Returns true only for ACTION_DOWN, which claims the gesture for whatever view this listener
	 * is attached to; every other action returns false.
	 */
	View.OnTouchListener consumeTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				return true;
			}
			return false;
		}
	};
}
