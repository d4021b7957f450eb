/*
 * Covers three smaller parts. The first is the result screen's fourteen text lines, with their
 * size, asset font and alternating colour. The second is the scanning screen's hold-to-scan sweep,
 * with its pass counter and the messages it logs under the fps tag. The third is the empty service
 * declared in the manifest.
 */
package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void showResultSetsEveryLineInTheAssetFontAndEvenLinesBlue() throws Exception {
		Activity activity = Robolectric.buildActivity(ShowResultActivityn.class).setup().get();
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "futured.TTF");
		int odd = ((TextView) activity.findViewById(R.id.textView1)).getCurrentTextColor();
		assertNotEquals(Color.rgb(0, 118, 183), odd);
		for (int line = 1; line <= 14; line++) {
			// Finds R.id.textView1 to textView14 by reflection, so each id must exist as a static
			// int field of R.id.
			TextView text = (TextView) activity.findViewById(R.id.class.getField("textView" + line).getInt(null));
			// The expected size is 30 sp in pixels: 30 px at scaledDensity 1.0, 60 px at 2.0.
			assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
			assertNotEquals(Typeface.DEFAULT, text.getTypeface());
			assertEquals(line % 2 == 0 ? Color.rgb(0, 118, 183) : odd, text.getCurrentTextColor());
		}
	}

	/**
	 * Counts lines under the fps tag starting with prefix, over the whole test.
	 */
	private static long logged(String prefix) {
		return ShadowLog.getLogsForTag("fps").stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	/**
	 * Runs the main looper's tasks, the animation's frames among them, while the finger is held:
	 * until the given number of passes has ended, then a few frames into the next pass.
	 */
	private static void holdUntil(Scanningn activity, int ends) {
		// Runs one queued task at a time, capped at 100000, so a stalled animation ends the loop
		// and the final assert fails instead of hanging.
		for (int task = 0; task < 100000 && activity.scanCount < ends; task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Five more tasks run into the next pass, so the check also proves that a pass is not
		// counted early.
		for (int task = 0; task < 5; task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(ends, activity.scanCount);
	}

	@Test
	public void holdingTheScanRunsItOverAndOverAndALongHoldStartsTheCountdown() {
		Scanningn activity = Robolectric.buildActivity(Scanningn.class).setup().get();
		View screen = activity.scanView.getRootView().findViewById(android.R.id.content);
		SwapTest.touch(screen, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(View.VISIBLE, activity.scanView.getVisibility());
		holdUntil(activity, 5);
		SwapTest.touch(screen, MotionEvent.ACTION_UP, 10, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// the release neither counts a pass nor keeps the sweep going
		assertEquals(5, activity.scanCount);
		// Five passes into the hold, the press-for-long message has appeared once and no countdown
		// has ticked.
		assertEquals(1, logged("press for long"));
		assertEquals(0, logged("android tick time"));

		// The pass count carries across holds, so this hold only needs to reach six in all.
		// Crossing that threshold starts the countdown, which must tick at least twice within six
		// seconds without logging press-for-long again.
		SwapTest.touch(screen, MotionEvent.ACTION_DOWN, 10, 10);
		holdUntil(activity, 6);
		SwapTest.touch(screen, MotionEvent.ACTION_UP, 10, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(6, activity.scanCount);
		assertEquals(1, logged("press for long"));
		assertTrue(logged("android tick time") >= 2);
	}

	@Test
	public void emptyServiceIsDeclaredAndHandsOutNoBinder() throws Exception {
		// The activity is only built, not created; it serves as a context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// getServiceInfo throws NameNotFoundException if the service is not declared, which fails
		// the test.
		activity.getPackageManager().getServiceInfo(new ComponentName(activity, EmptService.class), 0);
		assertNull(Robolectric.buildService(EmptService.class).create().get()
				.onBind(new Intent(activity, EmptService.class)));
	}
}
