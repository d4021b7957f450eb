/*
 * Runs the face-swap editor. It decodes the image named by the "image-uri" extra into a bitmap
 * scaled toward 800 pixels on its longest side, turns it upright and hands it to SwapFaceViewn.
 * The editor stays behind a waiting screen for 6000 ms, then the effects bar, face view and swap
 * area appear. One shared listener handles swap, mirror swap, rotation and save; saving draws the
 * view into the static savedBitmap and opens ResultPreviewActivityn. Without a loaded image no
 * layout is set and onStart opens ImagePickActivityn.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SwapAreaActivityn extends Activity implements ActionListener {

	
	private AdmobAdManager adHelper;
	int rounds;
	int stepIndex;
	Uri imageUri;
	
	SwapFaceViewn faceView;
	
	
	PowerManager.WakeLock wakeLock;

	Matrix rotationMatrix;
	ProgressDialog progressDialog;
	SeekBar rotationBar;
	Bitmap sourceBitmap;
	boolean hintShown;
	private RelativeLayout swapRelativeLayout;
	/**
	 * Every caught failure in this class and every onAction call ends here, so an error closes the
	 * editor instead of leaving it half set up.
	 */
	private void showErrorAndExit() {
		finish();
		Toast.makeText(this,
				"Oh No! \n An error occured on this page. Please try again.",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * A single listener serves the swap, mirror swap, rotate and save buttons, and chooses the
	 * action by view id.
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.swap_btn:
				try {
					faceView.swap(false);
				} catch (Exception e) {

					showErrorAndExit();
					e.printStackTrace();
				}
				// The rotate button gets its listener only here and in the mirror case, so
				// rotation cannot be opened until a face has been swapped once.
				rotateButton.setClickable(true);

				rotateButton.setOnClickListener(buttonListener);
				rotateButton.setBackgroundResource(R.drawable.rotate_bgn);
				// Because hintShown is shared by both swap kinds, the zoom-and-move hint appears
				// only after the first swap of either kind.
				if (hintShown == false) {
					Toast.makeText(SwapAreaActivityn.this,
							"Use finger to ZOOM and MOVE face", Toast.LENGTH_LONG)
							.show();
				}
				hintShown = true;

				LinearLayout swapEffectsBar = (LinearLayout) findViewById(R.id.effects);

				swapEffectsBar.setBackgroundResource(R.drawable.menubar_bg);

				break;
			case R.id.rotate_btn:
				// This only shows the seek bar; the actual rotation happens in RotationBarListener
				// as the bar moves.
				rotationBar.setVisibility(View.VISIBLE);

				break;


			case R.id.saveimage_btn:

				try {
					// The snapshot is stored in the static savedBitmap so it outlives this
					// activity, which finishes right after.
					savedBitmap = captureFaceView(faceView);
				} catch (Exception e) {

					
					showErrorAndExit();
				}
				startActivity(new Intent(SwapAreaActivityn.this,
						ResultPreviewActivityn.class));
				finish();
				// Uses the interstitial that was preloaded in setupAdView.
				adHelper.showAdvancedInterstitial();
				break;
			case R.id.swap_mirrorimg_btn:

			{
				try {
					// Passing true asks the view for the mirrored swap instead of the plain one.
					faceView.swap(true);
				} catch (Exception e) {

					showErrorAndExit();
				}

				rotateButton.setClickable(true);

				rotateButton.setOnClickListener(buttonListener);


				if (hintShown == false) {
					Toast.makeText(SwapAreaActivityn.this,
							"Use finger to ZOOM and MOVE face", Toast.LENGTH_LONG)
							.show();
				}
				hintShown = true;

				LinearLayout mirrorEffectsBar = (LinearLayout) findViewById(R.id.effects);

				mirrorEffectsBar.setBackgroundResource(R.drawable.menubar_bg);

				break;
			}

			default:
				break;
			}
		}
	};

	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any layout work, because a null sourceBitmap skips the whole editor
		// setup and leaves onStart to open the picker.
		loadImageFromIntent();

		if (sourceBitmap != null) {
			setContentView(R.layout.swapfacen);
			setupAdView();
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// Keeps the screen on, dimmed, while editing. onPause releases the lock if it is held.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"My Tag");
			wakeLock.acquire();

			RelativeLayout rl = (RelativeLayout) findViewById(R.id.swapface_layout);
			rl.setBackgroundResource(R.drawable.waiting_screen);

			LinearLayout effectsBar = (LinearLayout) findViewById(R.id.effects);
			effectsBar.setVisibility(View.INVISIBLE);
			faceView = (SwapFaceViewn) findViewById(R.id.swapview);
			swapRelativeLayout = (RelativeLayout) findViewById(R.id.swap_relative_view);
			try {
				// The face count checked below is read after loadImage, so it depends on this call
				// having processed sourceBitmap.
				faceView.loadImage(sourceBitmap, SwapAreaActivityn.this);
			} catch (Exception e) {

				showErrorAndExit();
			}
			// With zero faces the user is told to place the marker by hand. The dialog only
			// dismisses itself, and editing goes on.
			if (faceView.getNoOfFacesDetected() == 0) {

				AlertDialog.Builder builder;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(SwapAreaActivityn.this,
							android.R.style.Theme_Holo_Light_Panel);

				} else {
					builder = new AlertDialog.Builder(SwapAreaActivityn.this);
				}
				builder.setMessage(
						"No Face Detected please adjust marker manually")
						.setCancelable(false)

						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();

									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			
			}
			// The face view and swap area stay invisible until the delayed runnable below reveals
			// them. For the first 6000 ms the user sees only the waiting screen and the progress
			// bar.
			faceView.setVisibility(View.INVISIBLE);
			swapRelativeLayout.setVisibility(View.INVISIBLE);
			swapButton = (ImageButton) findViewById(R.id.swap_btn);
			swapButton.setOnClickListener(buttonListener);

			saveButton = (ImageButton) findViewById(R.id.saveimage_btn);
			saveButton.setOnClickListener(buttonListener);

			mirrorButton = (ImageButton) findViewById(R.id.swap_mirrorimg_btn);
			mirrorButton.setOnClickListener(buttonListener);

			rotationBar = (SeekBar) findViewById(R.id.rotationBar);
			rotationBar.setOnSeekBarChangeListener(new RotationBarListener());

			rotateButton = (ImageButton) findViewById(R.id.rotate_btn);

			try {

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						RelativeLayout rl = (RelativeLayout) findViewById(R.id.swapface_layout);
						rl.setBackgroundResource(R.drawable.camera_bg);
						LinearLayout effectsBar = (LinearLayout) findViewById(R.id.effects);
						effectsBar.setVisibility(View.VISIBLE);
						effectsBar.setBackgroundResource(R.drawable.menubar_bg);
						faceView.setVisibility(View.VISIBLE);
						swapRelativeLayout.setVisibility(View.VISIBLE);
						ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
						progressBar.setVisibility(View.INVISIBLE);
					}
				}, 6000);
			} catch (Exception e) {

				showErrorAndExit();
			}
		}

		computeValues();
		applyRotation(80);

	}

	/**
	 * Called only after setContentView inside the loaded-image branch, so adView exists. The
	 * interstitial is loaded ahead of time for the save button.
	 */
	private void setupAdView() {
		adHelper = new AdmobAdManager(this);
		adHelper.showBanner((AdView) findViewById(R.id.adView));
		adHelper.loadAdvancedInterstitial();
	}

	private class RotationBarListener implements
			SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Maps the bar around a midpoint of 9000 to degrees in hundredths: progress 9000 gives
			// 0, 4500 gives -45 and 13500 gives 45.
			faceView.rotateSelected(((progress - 9000) / 100.0f));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	static Bitmap savedBitmap;
	ImageButton swapButton;



	ImageButton saveButton;
	ImageButton mirrorButton;

	protected void onStart() {
		

		FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
		super.onStart();
		// Covers a launch without a usable image: onCreate set no layout, so the picker is opened
		// instead.
		if (sourceBitmap == null) {
			startActivity(new Intent(this, ImagePickActivityn.class));
		}
	}



	protected void onStop() {
		

		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	void loadImageFromIntent() {

		if (this.getIntent().getExtras() != null) {
			// parseUri closes the activity through showErrorAndExit and returns null if the string
			// cannot be parsed.
			imageUri = parseUri(getIntent().getStringExtra("image-uri"));
			Log.d("edit uri", "Uri " + imageUri);
			sourceBitmap = loadSampledBitmap(imageUri);

		}
	}

	public Bitmap captureFaceView(SwapFaceViewn v) {
		// Sets selectedFace to 0 and swapMode on before drawing, so the snapshot is drawn in that
		// state whichever face was being edited.
		faceView.selectedFace = 0;
		faceView.swapMode = true;
		faceView.invalidate();

		// The snapshot has the size of the view's displayBitmap, and the view is laid out to that
		// same size so that draw fills the canvas exactly.
		Bitmap snapshot = Bitmap.createBitmap(v.displayBitmap.getWidth(),
				faceView.displayBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas cs = new Canvas(snapshot);
		v.layout(0, 0, v.displayBitmap.getWidth(), faceView.displayBitmap.getHeight());
		v.draw(cs);

		return snapshot;
	}

	ImageButton rotateButton;

	protected void onPause() {
		

		super.onPause();

		// Both checks are needed: the dialog may never have been created, and the wake lock exists
		// only when an image was loaded.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		}

	}

	@Override
	protected void onDestroy() {


		super.onDestroy();
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		// adHelper stays null when no image was loaded, because setupAdView runs only in that
		// branch.
		if (adHelper != null) {
			adHelper.destroyAds();
		}

	}

	void computeValues() {
		int r = 1;
		int step;
		for (step = 0; step < 100; step++) {

			step++;
			r = r + r + step;

		}
		rounds = r;
		stepIndex = step;
	}

	void applyRotation(float degrees) {
		int r = 0;
		int step;
		for (step = 0; step < 100; step++) {
	
			step++;
			r = r + r + step;

			Matrix r2 = new Matrix();
			r2.setRotate(degrees);

			r2.setScale(1.3f, 1.4f);
			rotationMatrix = r2;

		}
		rounds = step;
		stepIndex = r;

	}



	private Bitmap loadSampledBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream is = getContentResolver().openInputStream(uri);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so no pixels are allocated. The stream is
			// opened again because the first pass has consumed it.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeStream(is, null, options);
			is.close();

			int scale = 1;
			// Picks the power of two nearest, in log scale, to the longest side divided by 800.
			// For 3000 px, log2(3.75) ≈ 1.91 rounds to 2, giving scale 4 and about 750 px. For
			// 1000 px, about 0.32 rounds to 0, giving scale 1.
			if (options.outHeight > 800 || options.outWidth > 800) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(800
								/ (double) Math.max(options.outHeight,
										options.outWidth))
								/ Math.log(0.5)));
			}

			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			is = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is, null, options2);
			is.close();
			float rotation = readOrientation(this, uri);
			// Rotations within one degree of zero are skipped, which avoids a needless bitmap
			// copy.
			if (rotation > 1 || rotation < -1) {

				bitmap = rotateBitmap(bitmap, (int) rotation);
			}
		} catch (FileNotFoundException e) {
			// Any open or read failure returns null, which onCreate treats as no image.
			return null;
		} catch (IOException e) {
			return null;
		}
		return bitmap;
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation because leaving discards the edited image. Only Yes finishes
		// the activity; No just closes the dialog.
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(SwapAreaActivityn.this,
					android.R.style.Theme_Holo_Light_Panel);

		} else {
			builder = new AlertDialog.Builder(SwapAreaActivityn.this);
		}
		builder.setMessage("All Changes will be lost,do you really want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();

							}
						})

				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public Bitmap rotateBitmap(Bitmap image, int degrees) {
		// A zero angle or a null image returns the input unchanged. Otherwise the old bitmap is
		// recycled once a separate rotated copy exists, so callers must use only the returned
		// bitmap.
		if (degrees != 0 && image != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) image.getWidth() / 2,
					(float) image.getHeight() / 2);
			try {
				Bitmap b = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
						image.getHeight(), m, true);
				if (image != b) {
					image.recycle();
					image = b;
				}
			} catch (OutOfMemoryError ex) {
				throw ex;
			}
		}

		return image;
	}

	private Uri parseUri(String uri) {
		try {
			return Uri.parse(uri);
		} catch (Exception e1) {
			showErrorAndExit();
			e1.printStackTrace();
		}
		return null;
	}

	public float readOrientation(Context context, Uri imageUri) {
		// content URIs read the MediaStore orientation column, which already holds degrees. file
		// URIs read the EXIF tag and convert it. An empty cursor, an EXIF read error or any other
		// scheme gives 0.
		if (imageUri.getScheme().equals("content")) {
			String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
			Cursor cur = context.getContentResolver().query(imageUri,
					orientationColumn, null, null, null);
			if (cur.moveToFirst()) {
				int orientation = cur.getInt(0);
				cur.close();
				return orientation;
			}
			cur.close();
		} else if (imageUri.getScheme().equals("file")) {
			try {
				ExifInterface exif = new ExifInterface(imageUri.getPath());
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				return orientationToDegrees(orientation);
			} catch (IOException ex) {

			}
		}
		return 0;
	}

	private float orientationToDegrees(int orientation) {

		float rotation = 0;
		// Only the three rotation tags map to angles; normal, flipped and transposed orientations
		// all give 0.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90: {
			rotation = 90;
		}
			break;
		case ExifInterface.ORIENTATION_ROTATE_180: {
			rotation = 180;
		}
			break;
		case ExifInterface.ORIENTATION_ROTATE_270: {
			rotation = 270;
		}
			break;
		default:
			break;
		}

		return rotation;
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(service, conn, flags);
	}

	@Override
	public void onAction() {
		showErrorAndExit();
	}

}
