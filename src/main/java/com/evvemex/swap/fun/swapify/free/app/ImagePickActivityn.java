/*
 * Lets the user choose a gallery photo or take a new one, then opens the swap screen with that
 * image's URI and a scale flag. Both paths use startActivityForResult, with request code 2 for the
 * gallery and 1 for the camera, and onActivityResult branches on them. The static imageUri carries
 * the camera's target from captureImage to the result callback. A banner is shown on create and
 * released on destroy, and an analytics session spans onStart to onStop.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

public class ImagePickActivityn extends Activity {
	/**
	 * Static, so the URI set in captureImage is still present when onActivityResult runs, and it
	 * is shared by every instance.
	 */
	static Uri imageUri;
	AlertDialog dialog = null;

	private AdmobAdManager adHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_imagen);
		Button btnPick = (Button) findViewById(R.id.button_pick);
		Button btnTake = (Button) findViewById(R.id.button_take);

		btnPick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
			}
		});
		
		initAds();

		btnTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageManager packageManager = getPackageManager();
				Camera camera;
				// Opening and releasing the camera probes that it can be used; Camera.open throws
				// RuntimeException when the camera is busy or absent, which shows the toast, and
				// capture starts only if the device reports a camera feature.
				try {
					camera = Camera.open();
					camera.release();
					if (packageManager
							.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
						captureImage();
					}
				} catch (RuntimeException e) {
					Toast.makeText(ImagePickActivityn.this,
							"Unabe to start camera", Toast.LENGTH_LONG).show();
				}

			}
		});

	}
	
	
	private void initAds() {
		adHelper = new AdmobAdManager(this);
		// Adding Top Banner
		AdView adViewTop = (AdView) findViewById(R.id.adView);
		adHelper.showBanner(adViewTop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		adHelper.destroyAds();
		
	}
	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	private void pickImage() {

		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		try {
			startActivityForResult(i, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void captureImage() {
		// A MediaStore row is inserted before the camera runs, titled with the current
		// milliseconds, and its URI goes out as EXTRA_OUTPUT so the camera writes the JPEG there.
		String title = String.valueOf(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DATE_ADDED, System
				.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			try {
				Intent in = null;
				// A cancel leaves the user on this screen.
				if (resultCode != RESULT_CANCELED) {
					in = new Intent(this, SwapAreaActivityn.class);

					Log.d("SF", "camera uri 1 " + imageUri);
					// When the camera app returns its own URI it replaces the pre-created one;
					// otherwise the inserted MediaStore URI is sent on.
					if (data != null && data.getData() != null) {
						imageUri = data.getData();
					}
					in.putExtra("image-uri", imageUri.toString());
					in.putExtra("scale", true);
					startActivity(in);
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
				}
			}
			break;
		case 2:
			try {
				if (resultCode != RESULT_CANCELED) {
					Intent intent = new Intent(this, SwapAreaActivityn.class);
					// With no returned data this call throws, the empty catch swallows it, and no
					// screen opens.
					imageUri = data.getData();
					intent.putExtra("image-uri", imageUri.toString());
					intent.putExtra("scale", true);
					startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public boolean deleteDatabase(String file) {
		return super.deleteDatabase(file);
	}

}
