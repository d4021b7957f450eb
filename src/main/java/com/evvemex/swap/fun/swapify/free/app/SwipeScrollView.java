/*
 * Horizontal scroll view that snaps between fixed-width pages: during moves the normal scroll view
 * handling follows the finger, and on release the drag distance picks one page forward, one back
 * or the same page, then it smoothly scrolls to that page's offset. Page count and width come from
 * the three-argument constructor, which also installs the gesture detector and registers this view
 * as its own touch listener. A PageEndListener, if set, is told each time a release lands on the
 * last page.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class SwipeScrollView extends HorizontalScrollView implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * currentPage stays within 0 to pageCount - 1, and scrollTarget is set to currentPage times
	 * pageWidth.
	 */
	private int scrollTarget = 0;
	private int pageCount = 0;
	private int currentPage = 0;
	/**
	 * downX comes from the first move event of a gesture, not from the press; isFirstMove marks
	 * that it still needs setting.
	 */
	private float downX = 0;
	private boolean isFirstMove = true;
	private float lastRawX;
	private int pageWidth = 0;

	private boolean flingEnabled = true;

	private GestureDetector gestureDetector;

	public interface PageEndListener {
		public void onPageEnd();
	}

	private PageEndListener endListener = null;

	public void setEndAction(PageEndListener endListener) {
		this.endListener = endListener;
	}

	public SwipeScrollView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

	}

	public SwipeScrollView(Context context, int pageCount, int pageWidth) {
		this(context);
		this.pageCount = pageCount;
		this.pageWidth = pageWidth;
		gestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Events the detector reports as handled skip the paging logic entirely.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		boolean val = false;
		int curX = (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			if (isFirstMove) {
				downX = curX;
				isFirstMove = false;
			}

			break;
		case MotionEvent.ACTION_UP:
			// A release with no move since the press is measured from where it is.
			if (isFirstMove) {
				downX = curX;
			}
			this.isFirstMove = true;

			this.lastRawX = curX;
			// a drag of a tenth of the page width switches the page
			int offset = this.pageWidth / 10;

			// With pageWidth 720 the threshold is 72 pixels: a drag from x 500 to x 400 gives 100,
			// so the next page is chosen unless already on the last one.
			if (downX - lastRawX > offset) {
				if (currentPage < this.pageCount - 1) {
					currentPage += 1;
				}
			} else if (lastRawX - downX > offset) {
				if (currentPage > 0) {
					currentPage -= 1;
				}
			}

			System.out.println("horizontal : " + currentPage);
			this.scrollTarget = currentPage * this.pageWidth;
			smoothScrollTo(scrollTarget, 0);
			// Fires on every release that ends on the last page, even when the page did not
			// change.
			if (currentPage == this.pageCount - 1) {
				if (endListener != null) {
					endListener.onPageEnd();
				}
			}
			// Moves return false so the scroll view's own handling still tracks the finger; only
			// the release is consumed.
			val = true;
			break;
		default:
			break;
		}
		return val;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With flingEnabled set, flings are ignored and paging is decided only in onTouch.
		if (flingEnabled || e1 == null || e2 == null) {
			return false;
		}
		boolean result = false;
		float xDiff = e1.getX() - e2.getX();
		if (xDiff > 480 && Math.abs(velocityX) > 200) {
			if (currentPage < pageCount - 1) {
				currentPage += 1;
			}
			result = true;
		} else if (e2.getX() - e1.getX() > 480 && Math.abs(velocityX) > 200) {
			if (currentPage > 0) {
				currentPage -= 1;
			}
			result = true;
		}

		scrollTarget = currentPage * pageWidth;
		this.smoothScrollTo(0, scrollTarget);
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean addStatesFromChildren() {
		return super.addStatesFromChildren();
	}

}
