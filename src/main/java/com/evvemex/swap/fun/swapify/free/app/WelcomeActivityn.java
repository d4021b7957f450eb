/*
 * Entry screen that routes button taps to other screens, the developer's store page or a share
 * chooser, and ties ads and analytics to its lifecycle. onCreate wires the shared click listener,
 * records the first launch and creates the AdmobAdManager with an interstitial shown on load;
 * every onResume preloads the advanced interstitial and onDestroy releases the ads. onStart and
 * onStop open and close the Flurry session around the visible period.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.plus.PlusOneButton;

public class WelcomeActivityn extends Activity {

	private PlusOneButton plusOneButton;

	/**
	 * Created in onCreate, so it is set before the onResume and onDestroy calls that use it.
	 */
	private AdmobAdManager adManager;

	private static boolean adShown = false;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_btn:
				// The "called" flag in "iconadpref" picks the destination: absent or false opens
				// the help screen, true opens image picking.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"iconadpref", MODE_WORLD_READABLE);
				Log.d("check",
						"iconad Status "
								+ sharedPreferences.getBoolean("called", false));
				if (!sharedPreferences.getBoolean("called", false)) {
					startActivity(new Intent(WelcomeActivityn.this,
							HelpScreenActivityn.class));
				} else {
					startActivity(new Intent(WelcomeActivityn.this,
							ImagePickActivityn.class));
				}
				break;
			case R.id.moreApps:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Dev+Studio")));
				break;

			case R.id.shareApps:
				shareApp();
				break;
			case R.id.help_swap_btn:
				startActivity(new Intent(WelcomeActivityn.this,
						HelpScreenActivityn.class));
				break;
			default:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcomen);
		RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.startparent);

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_small_button);
		startLayout.setOnClickListener(onClickListener);

		ImageView btStart = (ImageView) findViewById(R.id.start_btn);
		btStart.setOnClickListener(onClickListener);

		ImageView btMoreApps = (ImageView) findViewById(R.id.moreApps);
		btMoreApps.setOnClickListener(onClickListener);

		ImageView btShareApps = (ImageView) findViewById(R.id.shareApps);
		btShareApps.setOnClickListener(onClickListener);

		ImageView btHelp = (ImageView) findViewById(R.id.help_swap_btn);
		btHelp.setOnClickListener(onClickListener);

		SharedPreferences pref = getSharedPreferences("FIRST_TIME", MODE_PRIVATE);

		// first launch: mark as launched
		if (pref.getInt("time", 1) == 1) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("time", 0);
			editor.commit();
		}

		setupAds();
	}

	private void setupAds() {
		adManager = new AdmobAdManager(WelcomeActivityn.this);
		adManager.loadAndShowInterstitial();
	}

	@Override
	protected void onDestroy() {
		adManager.destroyAds();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Initialized on every resume with this package's store URL and request code 0.
		plusOneButton.initialize("https://market.android.com/details?id="
				+ getPackageName(), 0);
		super.onResume();
		// Each resume starts a new preload of the advanced interstitial without showing it.
		adManager.loadAdvancedInterstitial();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void shareApp() {
		String str = "Hey there,\n\nI found this awesome "
				+ getString(R.string.app_name)
				+ " app on Play Store.\n"
				+ "You can download this app from Google Play: https://play.google.com/store/apps/details?id="
				+ getPackageName();
		// A plain-text ACTION_SEND shown through a chooser titled with the app name, so the user
		// picks the receiving app.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Awesome Application");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, str);
		startActivity(Intent.createChooser(intent,
				getString(R.string.app_name)));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		// START SESSION.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
