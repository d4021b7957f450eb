package com.evvemex.swap.fun.swapify.free.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

	/** A finger drag from fromX to toX: down, two moves, release. */
	static void drag(View view, float fromX, float toX) {
		SwapTest.touch(view, MotionEvent.ACTION_DOWN, fromX, 100);
		SwapTest.touch(view, MotionEvent.ACTION_MOVE, fromX, 100);
		SwapTest.touch(view, MotionEvent.ACTION_MOVE, toX, 100);
		SwapTest.touch(view, MotionEvent.ACTION_UP, toX, 100);
	}

	@Test
	public void tutorialTurnsPagesAndOpensImagePickerFromTheLastPage() {
		// Apps built for Android 7 and later may not make their preferences world-writable.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		Activity help = Robolectric.buildActivity(HelpScreenActivityn.class).setup().get();
		assertTrue(help.getSharedPreferences("iconadpref", 0).getBoolean("called", false));
		ViewGroup pager = (ViewGroup) ((ViewGroup) help.findViewById(R.id.layer)).getChildAt(0);
		int width = help.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(3, ((ViewGroup) pager.getChildAt(0)).getChildCount());

		drag(pager, 200, 200 - width / 10 + 2); // too short: snaps back to page 0
		drag(pager, 200, 100); // page 1
		assertNull(shadowOf(help).getNextStartedActivity());
		drag(pager, 200, 100); // page 2, the last
		assertEquals(ImagePickActivityn.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void pagesStayBetweenFirstAndLast() {
		Activity help = Robolectric.buildActivity(HelpScreenActivityn.class).setup().get();
		SwipeScrollView pager = new SwipeScrollView(help, 3, 300);
		int[] ends = { 0 };
		pager.setEndAction(() -> ends[0]++);

		drag(pager, 100, 200); // back from page 0 stays on page 0
		drag(pager, 200, 100);
		SwapTest.touch(pager, MotionEvent.ACTION_DOWN, 100, 100); // a tap turns no page
		SwapTest.touch(pager, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(0, ends[0]);
		drag(pager, 200, 100);
		assertEquals(1, ends[0]);
		drag(pager, 200, 100); // past the last page stays on it
		assertEquals(2, ends[0]);
		drag(pager, 100, 200);
		assertEquals(2, ends[0]);
		assertFalse(help.isFinishing());
	}
}
