/*
 * Posts a picture from a content Uri to Facebook as a photo upload with a fixed caption and a Play
 * Store link. The constructor captures the active Session and seeds a private "FBPref" preference
 * file; publishPhoto checks the session and permission, decodes the image to a Bitmap, attaches
 * the caption, runs the upload asynchronously and reports the outcome through a
 * ShareResultListener.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FacebookShareManager {

	Activity activity;
	Session session;
	private final String shareMessage = "Woah! i created this awesome pci using this applicaiton. I like this app and m crazy about it.";
	private final String placeholderText = "";
	private final String placeholderText2 = "";
	private final String storeLinkPrefix = "https://play.google.com/store/apps/details?id=";
	String appId;
	SharedPreferences prefs;

	public FacebookShareManager(Activity activity, String appId) {

		this.appId = appId;
		// Captured once, so isSessionOpen reflects the session active at construction, while
		// hasPermission asks whatever session is active at call time.
		session = Session.getActiveSession();
		this.activity = activity;
		prefs = activity.getSharedPreferences("FBPref", Context.MODE_PRIVATE);

		// Seeds the counter only when absent, so an existing count survives a new instance.
		if (!prefs.contains("statusCount")) {
			prefs.edit().putInt("statusCount", 0).commit();
		}
	}

	public boolean isSessionOpen() {
		if (session != null && session.isOpened()) {
			return true;
		}
		return false;
	}

	public boolean hasPermission(String permission) {
		// Requires an active session; publishPhoto reaches it only after isSessionOpen returns
		// true.
		return Session.getActiveSession().getPermissions().contains(permission);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public boolean publishPhoto(Uri imageUri, final ShareResultListener listener) {

		// Returns false without making any request when the session is closed or lacks
		// publish_actions, or the image can't be read. True only means the upload was queued;
		// the outcome goes to the listener.
		if (isSessionOpen() && hasPermission("publish_actions")) {

			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(this.activity
						.getContentResolver(), imageUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				return false;
			}

			Request photoRequest = Request.newUploadPhotoRequest(session,
					bitmap, new Request.Callback() {

						@Override
						public void onCompleted(Response response) {
							// A null error counts as success; any error is logged under the
							// FBError tag and reported as false.
							if (response.getError() == null) {
								listener.onResult(true);
							} else {
								Log.e("FBError", response.getError().toString());
								listener.onResult(false);
							}
						}
					});

			Bundle params = photoRequest.getParameters();
			String message = shareMessage
					+ "\n"
					+ storeLinkPrefix
					+ this.activity.getPackageName();

			// Set on the request's own bundle before executeAsync sends it.
			params.putString("message", message);
			photoRequest.executeAsync();
			return true;

		} else {
			return false;
		}
	}
}
