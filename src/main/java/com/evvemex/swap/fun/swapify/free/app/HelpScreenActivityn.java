/*
 * Shows a three-page tutorial as a horizontal row of screen-wide images inside a paging scroll
 * view, and moves on to image picking when the pager reports the end of its pages. onCreate first
 * records in shared preferences that the tutorial was opened, then builds the pager, sets its end
 * action, mounts it in the layout placeholder and fills it. getSdkVersion reads the platform level
 * by reflection so the overscroll guard also works on old releases.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HelpScreenActivityn extends Activity {

	private LinearLayout container;

	private SwipeScrollView pager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpn);
		// The "called" flag under "iconadpref" is written with commit, which saves it
		// synchronously before any screen is built.
		SharedPreferences prefs = getSharedPreferences("iconadpref", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("called", true);
		edit.commit();

	
		
		// Creating Screen
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		pager = new SwipeScrollView(this, 3,screenWidth);
		// setOverScrollMode only exists from API 9, hence the guard; it turns the overscroll
		// effect off.
		if (this.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		pager.setHorizontalScrollBarEnabled(false);
		pager.setVerticalScrollBarEnabled(false);
	
		// The listener replaces this screen with the picker and finishes it, so pressing back in
		// the picker does not return to the tutorial.
		pager.setEndAction(new SwipeScrollView.PageEndListener() {
			@Override
			public void onPageEnd() {
				Log.i("check", "onend");
				startActivity(new Intent(HelpScreenActivityn.this,
						ImagePickActivityn.class));
				finish();				
			}
			
		});
		
		// Get Layer placeholder from activity
		container = (LinearLayout) findViewById(R.id.layer);

		// Adding View screen into placeholder
		container.addView(pager);
		
		// Creating LinearLayout for Horizontal Layout with three images
		
		LinearLayout horLay = new LinearLayout(HelpScreenActivityn.this);
		
		
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
		
		horLay.setLayoutParams(mParams);
		
		
		// First ImageView
		ImageView imgView1 = new ImageView(HelpScreenActivityn.this);
		
		ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(
				screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		
		imgView1.setLayoutParams(imgParams);
		
		imgView1.setImageResource(R.drawable.tutorial1);
		
		imgView1.setScaleType(ImageView.ScaleType.FIT_XY);
		
		horLay.addView(imgView1);
		
		
		// Second ImageView
		
		ImageView imgView2 = new ImageView(HelpScreenActivityn.this);
		
		ViewGroup.LayoutParams imgParams2 = new ViewGroup.LayoutParams(
				screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		
		imgView2.setLayoutParams(imgParams2);
		
		imgView2.setImageResource(R.drawable.tutorial2);
		
		imgView2.setScaleType(ImageView.ScaleType.FIT_XY);
		
		
		horLay.addView(imgView2);
		
		
		// Third ImageView
		ImageView imgView3 = new ImageView(HelpScreenActivityn.this);
		
		ViewGroup.LayoutParams imgParams3 = new ViewGroup.LayoutParams(
				screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		
		imgView3.setLayoutParams(imgParams3);
		
	
		horLay.addView(imgView3);
		
		// Inserting Horizontal Layout into ScrollView
		pager.addView(horLay);
	}

	
	// Getting Sdk Version
	public int getSdkVersion() {
		// Tries the integer SDK_INT field first; if that reflection fails it parses the string SDK
		// field, and returns 0 when both fail, which keeps the API 9 check false.
		int sdkVersion;
		try {
			sdkVersion = Class.forName("android.os.Build$VERSION")
					.getField("SDK_INT").getInt(null);
		} catch (Exception e) {
			// Older platforms only expose SDK as a string
			try {
				String str = (String) Class.forName("android.os.Build$VERSION")
						.getField("SDK").get(null);
				sdkVersion = Integer.parseInt(str);
			} catch (Exception e1) {
				sdkVersion = 0;
			}
		}
		return sdkVersion;
	}

	@Override
	public String[] fileList() {
		return super.fileList();
	}

}
