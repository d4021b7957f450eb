package com.evvemex.swap.fun.swapify.free.app;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirrors bitmaps. SwapFaceViewn passes FLIP_HORIZONTAL to mirror a face left to right.
 */
public class ImageFlipper {

	public static final int FLIP_HORIZONTAL = 2;

	/**
	 * Returns a new mirrored bitmap for FLIP_HORIZONTAL; any other type gives src unchanged.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		if (type != FLIP_HORIZONTAL) {
			return src;
		}
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
