/*
 * Drives the face swap editor. A picture of three colour stripes is written to the cache and
 * opened through the editor's intent, and after the waiting screen two face markers sit on default
 * spots. Colours read from the captured face view show which stripes moved under swap and mirror
 * swap. Touch helpers build one- and two-finger MotionEvents to move and resize markers and to
 * move and scale overlays. A content provider and two shadows supply a MediaStore row and a
 * failing face search, and loading tests check sampling and turning by EXIF tag or orientation
 * column.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {

	/** The host's MediaStore: one picture, whose row says it is turned by 90 degrees. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Set by a test before the provider is registered; openFile serves this file for every
		 * URI.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// MatrixCursor.addRow needs exactly one value per column, so this row only fits a
			// query for a single column, which then reads 90.
			cursor.addRow(new Object[] { 90 });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert gives no row, and delete and update report no rows
			// touched.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The host's face detector on a picture that it can't search, such as one of odd width. */
	@Implements(FaceDetector.class)
	public static class FailingFaceDetector {
		@Implementation
		protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
			// Every face search fails, so the editor must keep its default markers.
			throw new IllegalArgumentException("the picture's width must be even");
		}
	}

	/** A picture in three upright stripes: red up to a quarter, green up to 45 %, blue after. */
	static File picture(int width, int height, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLUE);
		Paint paint = new Paint();
		paint.setColor(Color.GREEN);
		// For a 640 px width, red covers x 0 to 160, green 160 to 288 and blue 288 to 640, because
		// red is drawn last over the green.
		canvas.drawRect(0, 0, width * 0.45f, height, paint);
		paint.setColor(Color.RED);
		canvas.drawRect(0, 0, width * 0.25f, height, paint);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The format follows the name, so .jpg gives a JPEG that can carry an EXIF tag and any
			// other name gives a lossless PNG.
			bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static SwapAreaActivityn open(Uri uri) {
		// The URI travels as a string extra, along with the scale flag, the same extras the picker
		// sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwapAreaActivityn.class)
				.putExtra("image-uri", uri.toString()).putExtra("scale", true);
		return Robolectric.buildActivity(SwapAreaActivityn.class, intent).setup().get();
	}

	static SwapAreaActivityn openEditor() throws IOException {
		SwapAreaActivityn activity = open(Uri.fromFile(picture(640, 480, "faces.png")));
		// Six seconds of looper time carry the editor past its waiting screen, so the face view is
		// visible and takes touches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		return activity;
	}

	/** Colour of the saved picture at a point given as fractions of its width and height. */
	static int colour(SwapAreaActivityn activity, float x, float y) {
		Bitmap picture = activity.captureFaceView(activity.faceView);
		// OR-ing in 0xff000000 forces full alpha, so the result compares equal to the opaque Color
		// constants.
		return picture.getPixel((int) (picture.getWidth() * x), (int) (picture.getHeight() * y)) | 0xff000000;
	}

	static void touch(View view, int action, float x, float y) {
		// A single-pointer event with down and event time 0; recycle returns it to the pool after
		// dispatch.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void twoFingers(View view, int action, float x0, float x1, float y) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		// Pointer ids must differ, so the second gets 1 and the first keeps its default 0.
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[1].x = x1;
		coords[0].y = coords[1].y = y;
		// Both pointers share y, so only their spread in x changes.
		MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void loadedPictureGetsDefaultMarkersAndTheEditorAfterTheWaitingScreen() throws IOException {
		SwapAreaActivityn activity = open(Uri.fromFile(picture(640, 480, "faces.png")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The stripes hold no face, so a dialog asks for the markers to be placed by hand.
		assertEquals("No Face Detected please adjust marker manually", shadowOf(dialog).getMessage());
		SwapFaceViewn view = activity.faceView;
		int width = view.displayBitmap.getWidth();
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), width);
		// For example, on a 480 px wide screen the markers start at x 48 and 240.
		assertEquals(width * 0.1f, view.getRectangles().get(0).left, 0.01f);
		assertEquals(width * 0.5f, view.getRectangles().get(1).left, 0.01f);
		// The face view stays invisible until the waiting delay ends.
		assertEquals(View.INVISIBLE, view.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void swapExchangesTheFacesSecondSwapTradesBackAndSaveOpensPreview() throws IOException {
		SwapAreaActivityn activity = openEditor();
		activity.findViewById(R.id.swap_btn).performClick();
		// The faces sit about 35 % down, and each takes the other's content: blue now shows at
		// 0.25 of the width, and red and green at 0.6 and 0.8, where blue was before.
		assertEquals(Color.BLUE, colour(activity, 0.25f, 0.35f));
		assertEquals(Color.RED, colour(activity, 0.6f, 0.35f));
		assertEquals(Color.GREEN, colour(activity, 0.8f, 0.35f));
		assertEquals(Color.GREEN, colour(activity, 0.43f, 0.35f)); // outside both faces
		Bitmap swapped = activity.faceView.getSwapedImage();
		// getSwapedImage agrees with the capture: a fifth across and a third down is blue.
		assertEquals(Color.BLUE, swapped.getPixel(swapped.getWidth() / 5, swapped.getHeight() / 3) | 0xff000000);

		activity.findViewById(R.id.swap_btn).performClick();
		// The second swap trades back, so red returns at 0.15 on the left and blue at 0.7 on the
		// right.
		assertEquals(Color.RED, colour(activity, 0.15f, 0.35f));
		assertEquals(Color.BLUE, colour(activity, 0.7f, 0.35f));

		// Saving hands the picture to the preview through the static savedBitmap and finishes the
		// editor.
		activity.findViewById(R.id.saveimage_btn).performClick();
		assertNotNull(SwapAreaActivityn.savedBitmap);
		assertEquals(ResultPreviewActivityn.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mirrorSwapMirrorsBothFacesThenOnlyTheSelectedOne() throws IOException {
		SwapAreaActivityn activity = openEditor();
		activity.findViewById(R.id.swap_mirrorimg_btn).performClick();
		// With no face selected, mirror swap exchanges the faces and mirrors each, so 0.6 and 0.8
		// show green then red, the reverse of a plain swap.
		assertEquals(Color.BLUE, colour(activity, 0.25f, 0.35f));
		assertEquals(Color.GREEN, colour(activity, 0.6f, 0.35f));
		assertEquals(Color.RED, colour(activity, 0.8f, 0.35f));

		activity.findViewById(R.id.swap_mirrorimg_btn).performClick();
		assertEquals("Select Face To Flip", ShadowToast.getTextOfLatestToast());
		SwapFaceViewn view = activity.faceView;
		// A touch inside the right face selects it, so the next press mirrors only that face,
		// giving red at 0.6 and green at 0.8.
		touch(view, MotionEvent.ACTION_DOWN, view.displayBitmap.getWidth() * 0.7f, view.displayBitmap.getHeight() * 0.35f);
		activity.findViewById(R.id.swap_mirrorimg_btn).performClick();
		assertEquals(Color.RED, colour(activity, 0.6f, 0.35f));
		assertEquals(Color.GREEN, colour(activity, 0.8f, 0.35f));
	}

	@Test
	@Config(shadows = FailingFaceDetector.class)
	public void aFailedFaceSearchLeavesTheDefaultMarkers() throws IOException {
		SwapFaceViewn view = openEditor().faceView;
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		// Even after a touch, the first marker keeps its default left edge at 10 % of the width.
		assertEquals(view.displayBitmap.getWidth() * 0.1f, view.getRectangles().get(0).left, 0.01f);
	}

	@Test
	public void eachPictureGetsItsOwnMarkersAndASquareOneFillsTheScreenWidth() throws IOException {
		SwapAreaActivityn activity = openEditor();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// A square picture 160 px wider than the screen is shrunk to the screen width, and its own
		// markers replace the old ones: on a 480 px screen the first marker's bottom is at 288.
		activity.faceView.loadImage(Bitmap.createBitmap(width + 160, width + 160, Bitmap.Config.ARGB_8888), activity);
		assertEquals(width, activity.faceView.displayBitmap.getWidth());
		assertEquals(width * 0.6f, activity.faceView.getRectangles().get(0).bottom, 0.01f);
	}

	@Test
	public void withoutAPictureItOpensThePickerAndClosesCleanly() {
		// With no image-uri extra, the editor starts the picker; idling and a full teardown must
		// then not throw.
		ActivityController<SwapAreaActivityn> controller = Robolectric.buildActivity(SwapAreaActivityn.class).setup();
		assertEquals(ImagePickActivityn.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		controller.pause().stop().destroy();
	}

	@Test
	public void markersMoveAndResizeAndStayInsideThePicture() throws IOException {
		SwapFaceViewn view = openEditor().faceView;
		SwapFaceViewn.FaceRect first = view.getRectangles().get(0);
		float left = first.left, right = first.right, top = first.top, middle = (first.top + first.bottom) / 2;

		touch(view, MotionEvent.ACTION_DOWN, (left + right) / 2, middle);
		touch(view, MotionEvent.ACTION_MOVE, (left + right) / 2 + 10, middle + 5);
		touch(view, MotionEvent.ACTION_UP, (left + right) / 2 + 10, middle + 5);
		assertEquals(left + 10, first.left, 0.01f);
		assertEquals(top + 5, first.top, 0.01f);

		// Pulling the left edge 8 px outward widens the marker on both sides: left goes from
		// left+10 to left+2, and right goes from right+10 to right+18.
		touch(view, MotionEvent.ACTION_DOWN, first.left, middle + 5);
		touch(view, MotionEvent.ACTION_MOVE, first.left - 8, middle + 5);
		touch(view, MotionEvent.ACTION_UP, first.left - 8, middle + 5);
		assertEquals(left + 2, first.left, 0.01f);
		assertEquals(right + 18, first.right, 0.01f);

		touch(view, MotionEvent.ACTION_DOWN, (first.left + first.right) / 2, middle);
		// This drag would carry the marker off the picture, so its horizontal edges must stay put
		// and its top must stay at or below 0.
		touch(view, MotionEvent.ACTION_MOVE, (first.left + first.right) / 2 - 500, middle - 500);
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(left + 2, first.left, 0.01f);
		assertEquals(right + 18, first.right, 0.01f);
		assertTrue(first.top >= 0);
	}

	@Test
	public void swappedFaceMovesScalesAndTurns() throws IOException {
		SwapAreaActivityn activity = openEditor();
		activity.findViewById(R.id.swap_btn).performClick();
		SwapFaceViewn view = activity.faceView;
		SwapFaceViewn.FaceOverlay overlay = view.firstOverlay;
		// A touch 20 px inside the overlay's corner picks the first overlay, so selectedFace
		// becomes 1.
		float x = overlay.left + 20, y = overlay.top + 20, left = overlay.left, top = overlay.top;

		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + 15, y + 10);
		touch(view, MotionEvent.ACTION_UP, x + 15, y + 10);
		assertEquals(1, view.selectedFace);
		assertEquals(left + 15, overlay.left, 0.01f);
		assertEquals(top + 10, overlay.top, 0.01f);

		touch(view, MotionEvent.ACTION_DOWN, x + 15, y + 10);
		// The second finger lands 100 px from the first, then moves to 250 and 375; the expected
		// 1.5 equals 375/250, not 375/100.
		twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, y);
		twoFingers(view, MotionEvent.ACTION_MOVE, 0, 250, y);
		twoFingers(view, MotionEvent.ACTION_MOVE, 0, 375, y);
		assertEquals(1.5f, overlay.scale, 0.01f);

		activity.findViewById(R.id.rotate_btn).performClick();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.rotationBar);
		// rotate_btn reveals the rotation bar, whose progress sets the overlay's angle.
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.setProgress(13500);
		assertEquals(45f, overlay.rotation, 0.01f);
	}

	@Test
	public void backAsksBeforeLeaving() throws IOException {
		SwapAreaActivityn activity = openEditor();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("All Changes will be lost,do you really want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void largePicturesAreSampledAndTurnedByTheirExifOrientation() throws IOException {
		File file = picture(1700, 1000, "photo.jpg");
		ExifInterface exif = new ExifInterface(file.getPath());
		// EXIF orientation 6 is a quarter turn clockwise.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		Bitmap loaded = open(Uri.fromFile(file)).sourceBitmap;
		// The 1700x1000 picture is sampled by 2 to 850x500, then turned, giving 500x850.
		assertEquals(500, loaded.getWidth());
		assertEquals(850, loaded.getHeight());
	}

	@Test
	public void mediaStorePicturesAreTurnedByTheirOrientationColumn() throws IOException {
		MediaProvider.picture = picture(600, 400, "gallery.png");
		// Registering under the MediaStore authority makes the content URI resolve here, and the
		// row's 90 turns the 600x400 picture to 400x600.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Bitmap loaded = open(Uri.parse("content://media/external/images/media/7")).sourceBitmap;
		assertEquals(400, loaded.getWidth());
		assertEquals(600, loaded.getHeight());
	}

	@Test
	public void imageFlipperMirrorsLeftToRight() {
		// In a 2x1 bitmap of red then blue, mirroring puts blue at x 0 and red at x 1, while any
		// type other than 2 returns the same object.
		Bitmap bitmap = Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE }, 2, 1, Bitmap.Config.ARGB_8888);
		Bitmap mirrored = ImageFlipper.flip(bitmap, 2);
		assertEquals(Color.BLUE, mirrored.getPixel(0, 0));
		assertEquals(Color.RED, mirrored.getPixel(1, 0));
		assertSame(bitmap, ImageFlipper.flip(bitmap, 0));
	}
}
