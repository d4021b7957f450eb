/*
 * Shows the finished swap image from SwapAreaActivityn.savedBitmap as a framed preview, writes
 * that bitmap unscaled as a PNG into the Face Swap folder on external storage, and offers sharing
 * to Facebook, Instagram, WhatsApp or any app that accepts an image. onCreate fixes one
 * time-stamped fileName, saves the file and asks the media scanner to index it, so every share
 * path later points at that same file URI. Tapping either image view flips between normal and
 * zoomed views through the shared zoomed flag, and Back first leaves zoom before it offers the
 * rating dialog. Banner ads and an analytics session follow the activity's lifecycle.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as click listener for the four share buttons and as the drawer's open listener.
 */
@SuppressLint("NewApi")
public class ResultPreviewActivityn extends Activity implements View.OnClickListener, SlidingDrawer.OnDrawerOpenListener {
	private AdmobAdManager adViewManager;
	private MoPubAdManager mopubViewManager;
	private SlidingDrawer drawer;
	private final String googlePlusPackage = "com.google.android.apps.plus";
	private final String instagramPackage = "com.instagram.android";
	String fileName;
	/**
	 * Ends with a separator because saveBitmap and notifyMediaStore join it to fileName by plain
	 * concatenation; the File(storagePath, fileName) URIs resolve to the same path.
	 */
	final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Face Swap/" ;
	private ImageView imageView,expandedImageView;
	private RelativeLayout blackView;
	/**
	 * Shared by toggleZoom and onBackPressed; true while the expanded image covers the screen.
	 */
	private boolean zoomed = false;
	private ImageView moreAppsView;
	private PlusOneButton plusOneButton;
	private SharedPreferences prefs;
	/**
	 * Set by the first save in onCreate; shareVia tries to save again only while this is false.
	 */
	boolean saved;
	private boolean rateApp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_previewn);
		initMoPubAd();
		initAdView();
		// Milliseconds since the epoch keep each visit's file distinct; the name stays fixed for
		// the activity's life, so the save and every share use the same file.
		fileName = System.currentTimeMillis()+".png";
		Log.d("check", "file name "+fileName);

		Bitmap savedBitmap = SwapAreaActivityn.savedBitmap;
		Bitmap imageHolder = BitmapFactory.decodeResource(getResources(), R.drawable.screen6_image_holder);
		float scaleFactor;
		// Scales so the bitmap's longer side matches the holder drawable's corresponding side; a
		// square result uses the width branch. Example: a 600x800 result with a 300x400 holder
		// gives 400/800 = 0.5, so 300x400; the border is (int)(300*0.03) = 9 px and the framed
		// bitmap is 318x418. This scaled copy is only for display; the saved file uses the
		// original bitmap.
		if(savedBitmap.getWidth()<savedBitmap.getHeight()) {
			scaleFactor = (imageHolder.getHeight()*1.0f)/(savedBitmap.getHeight()*1.0f);
		} else {
			scaleFactor = (imageHolder.getWidth()*1.0f)/(savedBitmap.getWidth()*1.0f);
		}
		Log.d("FS", "scale factor "+scaleFactor);
		savedBitmap = Bitmap.createScaledBitmap(savedBitmap, (int)(savedBitmap.getWidth()*scaleFactor),(int)(savedBitmap.getHeight()*scaleFactor), true);
		int border = (int)(savedBitmap.getWidth()*0.03f);
		Bitmap newSaved = Bitmap.createBitmap(savedBitmap.getWidth()+border*2,savedBitmap.getHeight()+border*2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newSaved);
		// Fills the enlarged bitmap with a translucent solid color first, so the border strip left
		// around the drawn image keeps that color.
		canvas.drawARGB(200, 123, 166, 188);
		canvas.drawBitmap(savedBitmap, border ,border, null);
		imageView =(ImageView) findViewById(R.id.image);
		imageView.setImageBitmap(newSaved);
		imageView.setAdjustViewBounds(true);
		expandedImageView  = (ImageView) findViewById(R.id.expanded_image);
		// Both views show the same framed bitmap; toggleZoom only switches which one is visible.
		expandedImageView.setImageBitmap(newSaved);
		Toast.makeText(this, "Please click on the image to Zoom-in", Toast.LENGTH_LONG).show();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleZoom();
			}
		});
		expandedImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleZoom();

			}
		});
		blackView = (RelativeLayout)findViewById(R.id.blackview);
		moreAppsView = (ImageView) findViewById(R.id.moreapps);
		moreAppsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.moreAppsLink)));
				startActivity(intent);
			}
		});
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_small_button);

		prefs = getSharedPreferences("SocialNetwork",MODE_PRIVATE);
		// Saving must come before toggleShareTarget, because shareVia checks saved and would
		// otherwise write the file again.
		saveResultImage();
		toggleShareTarget();
		drawer = (SlidingDrawer)findViewById(R.id.sd);
		drawer.setOnDrawerOpenListener(this);
		setupShareButtons();
	}




	/**
	 * Flips zoomed and three visibilities: zooming shows the expanded image over the black
	 * backdrop and hides the small image with INVISIBLE, which keeps its layout space; unzooming
	 * restores it and removes the other two with GONE.
	 */
	protected void toggleZoom() {

		if(zoomed == false) {
			zoomed = true;
			imageView.setVisibility(View.INVISIBLE);
			expandedImageView.setVisibility(View.VISIBLE);
			blackView.setVisibility(View.VISIBLE);
		} else {
			zoomed = false;
			imageView.setVisibility(View.VISIBLE);
			expandedImageView.setVisibility(View.GONE);
			blackView.setVisibility(View.GONE);
		}

	}

	private void initMoPubAd() {
		mopubViewManager = new MoPubAdManager(this);
		mopubViewManager.showBanner((MoPubView) findViewById(R.id.moCustomeAdview),MoPubAdManager.MODE_BANNER);

	}
	@Override
	protected void onDestroy() {
		// Only the AdMob manager is told to release its ads here.
		adViewManager.destroyAds();
		super.onDestroy();
	}
	private void initAdView() {
		adViewManager = new AdmobAdManager(this);
		adViewManager.showBanner((AdView)findViewById(R.id.adView));
	}
	private void setupShareButtons() {
		findViewById(R.id.facebook_share).setOnClickListener(this);
		findViewById(R.id.instagram_share).setOnClickListener(this);
		findViewById(R.id.other_share).setOnClickListener(this);
		findViewById(R.id.whats_ap).setOnClickListener(this);

	}
	/**
	 * Alternates a persisted flag each time this screen is created: with the default true, the
	 * first visit stores false and takes the Facebook path, the next stores true and passes
	 * "gmail", and so on. commit writes synchronously before the share starts.
	 */
	private void toggleShareTarget() {
		boolean currentTarget = prefs.getBoolean("facebookOrGmail", true);
		if(currentTarget) {
			prefs.edit().putBoolean("facebookOrGmail", false).commit();
			shareVia("facebook");
		} else {
			prefs.edit().putBoolean("facebookOrGmail", true).commit();
			shareVia("gmail");
		}
	}
	@Override
	protected void onStart() {
		// The Flurry session starts before super.onStart and ends after super.onStop, bracketing
		// the visible period.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	/**
	 * Makes sure the file exists, saving again if the first attempt failed, then for "facebook"
	 * asks for confirmation before calling shareToFacebook; any other value does nothing past the
	 * save check. A failed save only shows a toast.
	 */
	public void shareVia(String sharingApp){
		if(saved || saveBitmap(storagePath,fileName,SwapAreaActivityn.savedBitmap)) {

			Log.i("TAG", "indside dialog builder");
			Uri uri = Uri.fromFile(new File(storagePath,fileName));

			if(sharingApp.equals("facebook")) {
				Log.i("TAG", "indside dialog facebook");

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Share on Facebook");
				alertDialogBuilder.setMessage("Do you want to share this picture on facebook")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						shareToFacebook();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}

		}else {
			Toast.makeText(this, "Could not save to temporary location...\nPlease insert SD card", Toast.LENGTH_SHORT).show();
		}

	}



	/**
	 * Tries FacebookShareManager.publishPhoto first; only when it returns false does it fall back
	 * to an ACTION_SEND chooser limited to the Facebook app, with the file as the stream. The
	 * result listener ignores the outcome, and without a network only a toast is shown.
	 */
	public void shareToFacebook(){
		Uri uri = Uri.fromFile(new File(storagePath,fileName));
		if (isNetworkAvailable(this))
		{
			FacebookShareManager shareManager = new FacebookShareManager(this,getString(R.string.app_id));
			boolean result = shareManager.publishPhoto(uri, new ShareResultListener() {

				@Override
				public void onResult(boolean result) {
					
			
				}
			});
			if(!result) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.setPackage("com.facebook.katana");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		} else {
			Toast.makeText(this, "Please connect to internet first", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A successful getPackageInfo lookup means installed; NameNotFoundException means absent and
	 * also shows a fixed toast, whichever package was asked for.
	 */
	public boolean isPackageInstalled(String packagename) {
		boolean isInstalled = false;
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "Get goolge Plus", Toast.LENGTH_SHORT).show();
			isInstalled=false;
		}
		return isInstalled;
	}

	/**
	 * Needs an active network that reports both available and connected; any exception, such as a
	 * failed service lookup, counts as offline.
	 */
	public static boolean isNetworkAvailable(final Context context)
	{
		try
		{
			final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable()
					&& connectivity.getActiveNetworkInfo().isConnected())
			{
				return true;
			} else {
				return false;
			}
		}catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Records the outcome in saved; on success notifyMediaStore requests a single-file scan in
	 * addition to the folder scan saveBitmap already started.
	 */
	private void saveResultImage() {

		saved = saveBitmap(storagePath,fileName,SwapAreaActivityn.savedBitmap);
		if(saved) {
			notifyMediaStore();
			Toast.makeText(this, "Image Saved to SD Card in Face Swap Folder", Toast.LENGTH_LONG).show();
		} 
		Log.d("check", "saved "+saved);
	}

	/**
	 * Save an image on device storage
	 * @param location directory to save into
	 * @param imageName file name of the image
	 * @param bitmap image to save
	 * @return true if the image was written
	 */
	public boolean saveBitmap(String location, String imageName, Bitmap bitmap) {
		// Returns false without writing when external storage is not mounted (after a toast) or
		// when any exception occurs; otherwise it returns what compress reports. Missing folders
		// are created with mkdirs, whose result is not checked, so a failure there surfaces as an
		// exception when the stream opens.
		boolean bitmapStatus = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			FileOutputStream fout = null; // FileOuputStream object is created
			File root=new File(location);
			if (!root.exists()){
				root.mkdirs();
			}    
			try {
				// The path is joined by concatenation, so location must end with a separator.
				fout=new FileOutputStream(location+imageName); // Initialize created object fout

				// PNG is lossless, so the quality argument 100 does not change the output.
				bitmapStatus= bitmap.compress(Bitmap.CompressFormat.PNG,100,fout); // Write the image on sd card as PNG format and maximum picture quality
				fout.flush(); // Let this stream flush which is a buffering ouput stream.
				fout.close();  // And close the stream for free resources.
				//Notify MediaProvider to scan directory
				ArrayList<String> paths = new ArrayList<String>();
				// Gathers the folder itself plus every file and subfolder below it, so each save
				// makes the scanner reindex the whole folder, not only the new image.
				collectFilePaths(root.toString(), paths, true);
				String[] allPaths = new String[paths.size()];
				allPaths = paths.toArray(allPaths);
				// No MIME types or callback are given; the scanner works out each file's type on
				// its own.
				MediaScannerConnection.scanFile(getApplicationContext(), allPaths, null, null);
				

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				bitmapStatus = false;
			} catch (IOException e) {

				e.printStackTrace();
				bitmapStatus = false;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				bitmapStatus = false;
			}	
		}
		else
		{
			Toast.makeText(this,"Please insert SD Card",Toast.LENGTH_LONG).show();
		}



		return bitmapStatus;
	}

	/**
	 * Collects the path and, for a directory, the paths of its children.
	 * @param startPath path to start from
	 * @param paths collection receiving the paths
	 * @param recursive whether to descend into child directories
	 */
	public static void collectFilePaths(String startPath, Collection<String> paths, boolean recursive) 
	{
		// IF we've got a valid path. The we can collect the paths...
		if (!TextUtils.isEmpty(startPath)) 
		{
			// Get the file path...
			File file = new File(startPath);
			// If the file exists
			if (file.exists()) 
			{
				// Add the file path...
				paths.add(startPath);
				// IF we've got a directory, then we need to add its children...
				if (file.isDirectory()) 
				{
					// listFiles returns null for a directory it cannot read; null and empty both
					// end the walk here. Example: folder F holding a.png and subfolder S with
					// b.png, walked recursively, yields F, F/a.png, F/S, F/S/b.png, with siblings
					// in whatever order listFiles returns.
					File[] children = file.listFiles();
					if ((children != null) && (children.length != 0))
					{
						// Collect the children...
						for (File child : children) 
						{
							// Get the absolute path...
							if (child.exists()) 
							{
								String absolutePath = child.getAbsolutePath();
								// Add the child...
								paths.add(absolutePath);
								// If child is directory...
								if (recursive && child.isDirectory()) 
								{
									// Collect the child's descendants...
									collectFilePaths(absolutePath, paths, true);
								} // If child is directory...
							} // If the child exists
						} // for each child in children
					} // If handling contents...
				} // If handling a directory
			} // If the file exists
		} // If we've got a valid start pat...
	} // collectFilePaths method
	@Override
	protected void onResume() {
		// Re-initializes the +1 button each time the screen comes to the front, with this
		// package's store page URL and request code 0.
		plusOneButton.initialize("https://market.android.com/details?id="+getPackageName(), 0);
		super.onResume();
	}
	private void notifyMediaStore() {
		Log.i("check", "adding image to media store...");

		// Constructing the client is what starts the scan: its instance initializer creates and
		// connects the scanner, the connected callback scans the one saved PNG, and the completion
		// callback disconnects. The scanner keeps the client as its callback, so mClient is not
		// used after this.
		MediaScannerConnection.MediaScannerConnectionClient  mClient = new MediaScannerConnection.MediaScannerConnectionClient() {

			MediaScannerConnection  scanner;
			{
				scanner = new MediaScannerConnection(ResultPreviewActivityn.this.getApplicationContext(), this);
				scanner.connect();
				Log.i("check", "Connection to MediaStore created...");
			}

			@Override
			public void onMediaScannerConnected() 
			{
				scanner.scanFile(storagePath+fileName, "image/png");
				Log.i("check", "mImageSavePath scanning started..."+storagePath+fileName);
			}

			@Override
			public void onScanCompleted(String path, Uri uri) 
			{
				scanner.disconnect();
				Log.i("check", "scanning completed...");
			}
		};
	}

	@Override
	public void applyOverrideConfiguration(Configuration overrideConfiguration) {
		super.applyOverrideConfiguration(overrideConfiguration);
	}
	/**
	 * Back leaves zoom first. Otherwise it reads the int "rated" from prefs; 0, the default, opens
	 * the rating dialog, and any other value closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if(zoomed){
			toggleZoom();
		}
		else{
			if(prefs.getInt("rated", 0)==0)
				showRateDialog();
			else
				finish();
		}
	}
	private void showRateDialog() {
		// Replaces prefs with the "add" file, so from here on prefs, including the "rated" read on
		// a later Back press, refers to that file instead of "SocialNetwork".
		prefs = getSharedPreferences("add", MODE_PRIVATE);
		rateApp = prefs.getBoolean("rate_app", false);

		if(!rateApp) {
			try {

				AlertDialog.Builder builder;
				// From Honeycomb on the builder takes a Holo light panel theme; older versions use
				// the default constructor.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);    

				}
				else{
					builder = new AlertDialog.Builder(this);
				}
				builder.setIcon(R.drawable.icon)
				.setTitle(R.string.app_name)

				.setMessage("We are constantly working to improve this app for you. Please help us by "
						+ "giving your valuable feedback.\n\nHow about sharing your experience?")

						.setCancelable(false)

						.setNegativeButton("Later", new DialogInterface.OnClickListener() {
							// Later leaves rate_app false, so the dialog comes back on a later
							// Back press, and closes the screen.
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						})
						.setNeutralButton("Needs Work", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// Needs Work and Love it both commit rate_app true; after that,
								// Back skips the dialog and finishes directly.
								SharedPreferences.Editor edit = prefs.edit();
								edit.putBoolean("rate_app", true);
								edit.commit();

								Intent  email = new Intent(Intent.ACTION_SEND);
								email.setType("message/rfc822");
								email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
								email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Face Swap!");
								email.putExtra(Intent.EXTRA_TEXT, "");  
								startActivity(Intent.createChooser(email, "Choose"));

								dialog.cancel();
								finish();
							}
						})
 
 

						.setPositiveButton("Love it!", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								SharedPreferences.Editor edit = prefs.edit();
								edit.putBoolean("rate_app", true);
								edit.commit();
								// Opens the store page through the market scheme; the dialog
								// closes but the activity stays open.
								Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ getPackageName()));
								startActivity(intent);
								dialog.cancel();

							}
						}); 

				// Any exception while building or showing the dialog is caught and ignored, which
				// leaves the screen open.
				final AlertDialog alert = builder.create();
				alert.show();
			}
			catch(Exception e){
			} 	
		} else{
			finish();
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		// All share cases use the same file URI. Each case first requires a network; Instagram
		// does nothing without one, while the others show a toast.
		Uri uri = Uri.fromFile(new File(storagePath,fileName));
		switch(v.getId()) {
		case R.id.facebook_share:
			 if (isNetworkAvailable(this)) { 
				shareToFacebook();
			} else { 
				Toast.makeText(this, "Please connect to Internet for further Action....",Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.instagram_share:
			 if (isNetworkAvailable(this)) { 
				// Instagram is targeted directly with setPackage and no chooser, so it is first
				// checked with isPackageInstalled.
				if(isPackageInstalled(instagramPackage))
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.setPackage(instagramPackage);

					startActivity(share);
				}
				else{
					Toast.makeText(this, "Instagram is not installed",Toast.LENGTH_LONG).show();
				}
			}
			 
			break;
		case R.id.whats_ap:
			 if (isNetworkAvailable(this)) { 
				 shareViaWhatsApp();
			} else { 
				Toast.makeText(this, "Please connect to Internet for further Action....",Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.other_share:
			 if (isNetworkAvailable(this)) { 
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Choose"));
			} else { 
				Toast.makeText(this, "Please connect to Internet for further Action....",Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	private void shareViaWhatsApp(){

		Uri uri = Uri.fromFile(new File(storagePath,fileName));
		// The share text goes to the clipboard, while EXTRA_TEXT is sent empty, and the toast
		// prompts the user to pick a contact. Before Honeycomb the older text clipboard API is
		// used; from Honeycomb on, a plain-text ClipData.
		String message = "I created this awesome image using "+getString(R.string.app_name)+".\n" +
				"You can download this app from Google Play: https://play.google.com/store/apps/details?id="+getPackageName();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(message);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Filter Mania", message);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(getBaseContext()," Select contact to send", Toast.LENGTH_SHORT).show();	

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// Limits the intent to the WhatsApp package; the chooser still wraps it.
		share.setPackage("com.whatsapp");
		if(share!=null){
			share.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(share, "Share with"));
		}
	}
	/**
	 * Required by OnDrawerOpenListener; opening the drawer triggers nothing.
	 */
	@Override
	public void onDrawerOpened() {

	}

}
