/*
 * Drives the image picker's two buttons under Robolectric. A gallery pick or a camera capture is
 * started for a result and then answered through the shadow activity. The answer must open the
 * swap screen with the chosen URI and the scale flag. A shadow of Camera makes opening the camera
 * throw, so the last test checks that the picker then shows a toast and starts nothing.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

	/** The host's camera when another app holds it. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			// While this shadow is active, any call to Camera.open fails with this exception.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/**
	 * Pops the next started activity and checks that it is the swap screen. It must carry uri as
	 * the string extra image-uri and scale set to true, and the false default makes a missing
	 * extra fail.
	 */
	private static void assertOpensSwapWith(ShadowActivity picker, Uri uri) {
		Intent swap = picker.getNextStartedActivity();
		assertEquals(SwapAreaActivityn.class.getName(), swap.getComponent().getClassName());
		assertEquals(uri.toString(), swap.getStringExtra("image-uri"));
		assertTrue(swap.getBooleanExtra("scale", false));
	}

	@Test
	public void galleryPickOpensSwapScreenAndCancelStays() {
		Activity activity = Robolectric.buildActivity(ImagePickActivityn.class).setup().get();
		ShadowActivity picker = shadowOf(activity);
		activity.findViewById(R.id.button_pick).performClick();
		ShadowActivity.IntentForResult pick = picker.getNextStartedActivityForResult();
		// Robolectric also records a start for result in the plain started-activities queue, so
		// popping it here keeps later null checks from seeing the pick intent.
		picker.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		// Request code 2 is the gallery; the camera below uses 1.
		assertEquals(2, pick.requestCode);

		// A cancelled result must start nothing.
		picker.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(picker.getNextStartedActivity());

		Uri chosen = Uri.parse("content://media/external/images/media/7");
		picker.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		assertOpensSwapWith(picker, chosen);
	}

	@Test
	public void takePhotoWritesToANewMediaStoreRowAndOpensSwapScreen() {
		Activity activity = Robolectric.buildActivity(ImagePickActivityn.class).setup().get();
		// Without this, the shadow package manager reports no camera feature.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowActivity picker = shadowOf(activity);
		activity.findViewById(R.id.button_take).performClick();
		ShadowActivity.IntentForResult capture = picker.getNextStartedActivityForResult();
		picker.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(1, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture writes to a new MediaStore row, so its output URI sits under the external
		// images content URI.
		assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

		// The camera may answer with no data or with an intent that has no URI, and both answers
		// must reuse the output URI set before the capture.
		picker.receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertOpensSwapWith(picker, output);
		picker.receiveResult(capture.intent, Activity.RESULT_OK, new Intent()); // an answer without a URI
		assertOpensSwapWith(picker, output);
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraShowsToast() {
		Activity activity = Robolectric.buildActivity(ImagePickActivityn.class).setup().get();
		activity.findViewById(R.id.button_take).performClick();
		assertEquals("Unabe to start camera", ShadowToast.getTextOfLatestToast());
		// The toast is the only outcome: no activity is started for a result.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
