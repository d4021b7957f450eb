/*
 * Shows the start screen with a banner ad, crash reporting and Facebook setup, and a skip button
 * that opens BlankActivity and closes this screen. onCreate builds the ad manager and a
 * UiLifecycleHelper. The lifecycle overrides pass onActivityResult, onSaveInstanceState, onPause,
 * onStop and onDestroy on to that helper, so the Facebook session follows the activity. Flurry
 * sessions open in onStart and close in onStop. onDestroy releases both the ads and the helper, so
 * onCreate must have set both fields before teardown.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.crittercism.app.Crittercism;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StrtActivity extends Activity implements android.view.View.OnClickListener {

	private SharedPreferences prefs;
	Button skipButton;
	UiLifecycleHelper uiHelper;
	private AdmobAdManager adManager;
	private int maxRetries = 3;

	/**
	 * Must run after setContentView, because it looks up adView in the inflated layout. The
	 * manager is kept so onDestroy can release its ads.
	 */
	private void initAds() {
		adManager = new AdmobAdManager(this);
		adManager.showBanner((AdView) findViewById(R.id.adView));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands results of activities started by the Facebook SDK, such as a login screen, back to
		// the helper so the session can complete.
		uiHelper.onActivityResult(requestCode, resultCode, data);

	}



	public int checkCallingUriPermission(Uri uri, int modeFlags) {
		return super.checkCallingUriPermission(uri, modeFlags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strt);
		initAds();
		Crittercism.initialize(getApplicationContext(),
				getString(R.string.crrriterscisum));
		prefs = getSharedPreferences("add", MODE_PRIVATE) ;		
		skipButton = (Button) findViewById(R.id.skip);

		FacebookShareManager manager = new FacebookShareManager(
				this, getString(R.string.app_id));
		manager.isSessionOpen();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Logs one Base64-encoded SHA digest for each signing certificate; this is the key
			// hash the Facebook SDK checks. If the package lookup or the digest algorithm fails,
			// nothing is logged and startup continues.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		prefs.getBoolean("share", false);


		// The status callback does nothing. The helper is still needed for the lifecycle calls
		// passed on below. Its onCreate receives the saved state so it can restore what
		// onSaveInstanceState stored.
		uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {

					@Override
					public void call(Session session, SessionState state,
							Exception exception) {

					}
				});
		uiHelper.onCreate(savedInstanceState);

		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing after starting BlankActivity removes this screen from the back stack,
				// so Back on the next screen does not return here.
				Intent intent = new Intent(StrtActivity.this,
						BlankActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	protected void onPause() {		
		super.onPause();
		uiHelper.onPause();
	}



	protected void onStart() {
		FlurryAgent.onStartSession(this);		
		super.onStart();
	}



	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
		uiHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.destroyAds();
		uiHelper.onDestroy();
	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

}
