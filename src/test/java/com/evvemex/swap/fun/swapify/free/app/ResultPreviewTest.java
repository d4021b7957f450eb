/*
 * Exercises the result preview screen, which takes the swapped picture from a static field of the
 * swap screen, saves it to external storage and offers sharing and rating. Before each test a
 * 320x240 red bitmap goes into that field and storage is mounted. After each test the Facebook
 * session is cleared. The helpers open a fresh screen, unwrap the intent inside a chooser and drop
 * the network. Some state lasts across openings within a test, which the every-other-opening and
 * rating tests rely on.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.Session;
import com.facebook.SessionState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultPreviewTest {

	@Before
	public void swappedPicture() {
		Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The preview reads the picture from this static field, so it must be set before open().
		SwapAreaActivityn.savedBitmap = picture;
		// Mounted storage lets the screen save on open; one test switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void noSession() {
		// The active session is static, so clearing it keeps a publishing session from one test
		// out of the next.
		Session.setActiveSession(null);
	}

	static ResultPreviewActivityn open() {
		return Robolectric.buildActivity(ResultPreviewActivityn.class).setup().get();
	}

	static Intent chooserTarget(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share intents come wrapped in ACTION_CHOOSER, and the real target is the EXTRA_INTENT
		// extra.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void offline(Context context) {
		// A null active network is the offline state that the tests below expect the screen to
		// detect.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void previewShowsBorderedPictureAndSavesItAsPng() {
		ResultPreviewActivityn activity = open();
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
		// 320x240 fitted to the 280 px wide holder is 280x210, plus a 3 % border of 8 px
		assertEquals(296, shown.getWidth());
		assertEquals(226, shown.getHeight());
		// The centre point (148, 113) is half of 296x226 and lies in the picture, while (2, 2)
		// lies inside the 8 px border.
		assertEquals(Color.RED, shown.getPixel(148, 113));
		assertTrue(shown.getPixel(2, 2) != Color.RED);

		File saved = new File(Environment.getExternalStorageDirectory(), "Face Swap/" + activity.fileName);
		// The file name is digits followed by .png, under a Face Swap folder on external storage.
		assertTrue(activity.fileName.matches("\\d+\\.png"));
		Bitmap written = BitmapFactory.decodeFile(saved.getPath());
		// The saved file keeps the source width of 320, not the 296 shown.
		assertEquals(320, written.getWidth());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertTrue(ShadowToast.showedToast("Image Saved to SD Card in Face Swap Folder"));
	}

	@Test
	public void withoutStorageNothingIsSavedAndTheShareDialogSaysSo() {
		// With storage removed, two toasts appear: the latest comes from the share step, and no
		// share dialog is shown.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ResultPreviewActivityn activity = open();
		assertFalse(activity.saved);
		assertTrue(ShadowToast.showedToast("Please insert SD Card"));
		assertEquals("Could not save to temporary location...\nPlease insert SD card", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tapZoomsInAndTapOrBackZoomsOutAndMoreAppsOpensTheLink() {
		ResultPreviewActivityn activity = open();
		View image = activity.findViewById(R.id.image), expanded = activity.findViewById(R.id.expanded_image);
		// A tap swaps the small image for the expanded one over a black background, and a tap on
		// the expanded image undoes it.
		image.performClick();
		assertEquals(View.VISIBLE, expanded.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.blackview).getVisibility());
		assertEquals(View.INVISIBLE, image.getVisibility());
		expanded.performClick();
		assertEquals(View.GONE, expanded.getVisibility());
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		// Back while zoomed only closes the zoom and does not finish the screen.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.blackview).getVisibility());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.moreapps).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse(activity.getString(R.string.moreAppsLink)), more.getData());
	}

	@Test
	public void facebookIsOfferedOnEveryOtherOpeningAndFallsBackToTheFacebookApp() {
		ResultPreviewActivityn activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share on Facebook", shadowOf(dialog).getTitle());
		// The positive button leads, once the looper runs, to a chooser aimed at the Facebook app
		// package, with the saved file as EXTRA_STREAM.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = chooserTarget(shadowOf(activity).getNextStartedActivity());
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals(Uri.fromFile(new File(activity.storagePath, activity.fileName)),
				share.getParcelableExtra(Intent.EXTRA_STREAM));

		// reset clears the shadow's latest dialog, so null on the second opening means none was
		// shown there, and the third opening shows it again.
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void facebookShareWithAPublishingSessionUploadsAndReportsTheAnswer() {
		// A session opened with publish_actions lets the share button post in place, so no
		// activity starts.
		Session.setActiveSession(new Session(SessionState.OPENED, Arrays.asList("publish_actions")));
		ResultPreviewActivityn activity = open();
		activity.findViewById(R.id.facebook_share).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		List<Boolean> results = new ArrayList<>();
		Uri file = Uri.fromFile(new File(activity.storagePath, activity.fileName));
		// publishPhoto returns true when it sends a request; here the answer is a failure, so the
		// callback gets false once after the looper runs.
		assertTrue(new FacebookShareManager(activity, "id").publishPhoto(file, results::add));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false), results);
		// The logged request text must carry the app's store page on a new line.
		assertTrue(ShadowLog.getLogsForTag("Request").get(0).msg.contains(
				"\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName()));

		Session.setActiveSession(new Session(SessionState.OPENED, Arrays.asList("email")));
		// Without publish_actions, publishPhoto returns false.
		assertFalse(new FacebookShareManager(activity, "id").publishPhoto(file, results::add));
	}

	@Test
	public void offlineSharingAsksForAConnection() {
		ResultPreviewActivityn activity = open();
		// Going offline after open leaves saving and the first dialog as usual; both share paths
		// then only show a toast and start nothing.
		offline(activity);
		activity.shareToFacebook();
		assertEquals("Please connect to internet first", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.whats_ap).performClick();
		assertEquals("Please connect to Internet for further Action....", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void instagramWhatsAppAndOtherAppsGetTheSavedFile() {
		ResultPreviewActivityn activity = open();
		Uri file = Uri.fromFile(new File(activity.storagePath, activity.fileName));
		activity.findViewById(R.id.instagram_share).performClick();
		// Before the package is installed, the button only shows a toast. After installing a
		// PackageInfo with that name, the share intent targets it directly with no chooser.
		assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		activity.findViewById(R.id.instagram_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.instagram.android", share.getPackage());
		assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.findViewById(R.id.whats_ap).performClick();
		share = chooserTarget(shadowOf(activity).getNextStartedActivity());
		assertEquals("com.whatsapp", share.getPackage());
		assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The whats_ap share also copies a caption to the clipboard.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
				.startsWith("I created this awesome image using Face Swap."));

		activity.findViewById(R.id.other_share).performClick();
		share = chooserTarget(shadowOf(activity).getNextStartedActivity());
		// other_share leaves the package unset, so the chooser may offer any app that takes the
		// file.
		assertNull(share.getPackage());
		assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Resets the shadow first so that an older dialog can't pass for one shown by this Back press;
	 * returns null when Back shows none.
	 */
	private static AlertDialog rateDialog(ResultPreviewActivityn activity) {
		ShadowAlertDialog.reset();
		activity.onBackPressed();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksForARatingUntilRated() {
		ResultPreviewActivityn activity = open();
		AlertDialog dialog = rateDialog(activity);
		// Later finishes the screen but leaves the rating unset, so the next opening asks again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Later
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		activity = open();
		rateDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Needs Work
		shadowOf(Looper.getMainLooper()).idle();
		// Needs Work opens a mail chooser with the feedback address as the first EXTRA_EMAIL and
		// finishes the screen.
		Intent mail = chooserTarget(shadowOf(activity).getNextStartedActivity());
		assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(activity.isFinishing());

		activity = open();
		// After Needs Work, Back finishes at once with no dialog, so that choice counts as rated.
		assertNull(rateDialog(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loveItStoresTheRatingAndOpensTheMarketPage() {
		ResultPreviewActivityn activity = open();
		// Love It stores rate_app in the add preferences and opens this package's market page,
		// leaving the screen open.
		rateDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
				shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(activity.getSharedPreferences("add", 0).getBoolean("rate_app", false));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void collectFilePathsGathersEveryPathUnderAFolder() throws Exception {
		File root = new File(Environment.getExternalStorageDirectory(), "walk");
		File inner = new File(root, "inner");
		inner.mkdirs();
		new File(root, "a.png").createNewFile();
		new File(inner, "b.png").createNewFile();
		List<String> paths = new ArrayList<>();
		// With true it recurses, collecting the root, the subfolder and both files.
		ResultPreviewActivityn.collectFilePaths(root.getPath(), paths, true);
		assertTrue(paths.containsAll(Arrays.asList(root.getPath(), inner.getPath(),
				new File(root, "a.png").getPath(), new File(inner, "b.png").getPath())));

		paths.clear();
		// With false it does not enter inner, so b.png is left out. The method appends without
		// clearing, so entries add up across calls.
		ResultPreviewActivityn.collectFilePaths(root.getPath(), paths, false);
		assertFalse(paths.contains(new File(inner, "b.png").getPath()));
		// A missing folder and an empty path both add nothing, so the count stays at the three
		// entries of the shallow walk.
		ResultPreviewActivityn.collectFilePaths(new File(root, "missing").getPath(), paths, true);
		ResultPreviewActivityn.collectFilePaths("", paths, true);
		assertEquals(3, paths.size());
	}

	@Test
	public void saveBitmapFailsWhereNoFileCanBeWritten() throws Exception {
		ResultPreviewActivityn activity = open();
		File blocker = new File(Environment.getExternalStorageDirectory(), "blocker");
		blocker.createNewFile();
		// A plain file named blocker sits where a folder is needed, so the path under it can't be
		// made and saveBitmap returns false, while the same bitmap saves into storagePath as a
		// non-empty file.
		assertFalse(activity.saveBitmap(blocker.getPath() + "/sub/", "x.png", SwapAreaActivityn.savedBitmap));
		assertTrue(activity.saveBitmap(activity.storagePath, "y.png", SwapAreaActivityn.savedBitmap));
		assertTrue(new File(activity.storagePath, "y.png").length() > 0);
	}
}
