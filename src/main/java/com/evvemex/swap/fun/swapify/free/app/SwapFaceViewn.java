/*
 * Shows a photo scaled to the screen width, finds up to two faces in it, and lets the user fit an
 * oval box over each face before swapping them. loadImage sets displayBitmap, faceCount and the
 * two FaceRect boxes. In edit mode onTouchEvent sends every touch to both boxes, which resize by
 * their handles or are dragged. swap() then cuts each box's pixels, masks them and places them as
 * a FaceOverlay over the other face; after that, touches select, drag, pinch-zoom and rotate an
 * overlay. selectedFace, zoomScale and the screen size are shared by the view and its inner
 * classes, and getSwapedImage returns the result rescaled by imageScale.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class SwapFaceViewn extends View {

	ScaleGestureDetector scaleDetector;
	Bitmap swappedBitmap;
	/**
	 * Size of displayBitmap once loadImage has run; FaceRect.onTouchMove uses it as the limit for
	 * box edges.
	 */
	private int imageWidth, imageHeight;
	int faceCount = 0;
	Context context;
	public Bitmap displayBitmap;
	float screenWidth, screenHeight;

	float handleHeight;

	float handleWidth;

	FaceRect firstFaceRect, secondFaceRect;

	Bitmap cornerHandleBitmap, edgeHandleBitmap;

	/**
	 * Ratio of original image width to screen width, set by loadImage and used again by
	 * getSwapedImage to scale the result back up.
	 */
	float imageScale = 1;
	/**
	 * Extra factor applied to the image before face detection; at 1 the detector sees the original
	 * size.
	 */
	float detectScale = 1;
	/**
	 * False until swap() is first called; onDraw and onTouchEvent switch between box editing and
	 * overlay editing on it.
	 */
	boolean swapMode;
	FaceOverlay firstOverlay, secondOverlay;
	/**
	 * 0 when no overlay is selected, otherwise 1 or 2 for firstOverlay or secondOverlay; also
	 * picks which overlay draws a border.
	 */
	int selectedFace;
	/**
	 * Last pointer position in swap mode, so each move event drags the selected overlay by the
	 * change since the previous event.
	 */
	float touchX, touchY;
	float rotationAngle;
	/**
	 * Pinch zoom shared by both overlays and kept between 0.5 and 2 by ScaleListener.
	 */
	float zoomScale = 1;
	private ActionListener errorListener;

	public SwapFaceViewn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwapFaceViewn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwapFaceViewn(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The list can hold nulls before loadImage has run or after swapFaces has cleared the boxes.
	 */
	ArrayList<FaceRect> getRectangles() {
		ArrayList<FaceRect> list = new ArrayList<FaceRect>();
		list.add(firstFaceRect);
		list.add(secondFaceRect);
		return list;
	}

	/**
	 * Both handle sizes are taken from the corner bitmap, and FaceRect places and hit-tests the
	 * edge handles with these same sizes.
	 */
	void init(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		cornerHandleBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.camera_crop_width);
		edgeHandleBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.camera_crop_height);
		handleHeight = cornerHandleBitmap.getHeight();
		handleWidth = cornerHandleBitmap.getWidth();

		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

		getFaceArea();
		initFaceMatrix(89);
	}

	int getNoOfFacesDetected() {
		return faceCount;
	}

	/**
	 * imageScale maps original pixels to display pixels. A 1080-wide image on a 720-wide screen
	 * gives imageScale 1.5, so the display copy is scaled by 1/1.5.
	 */
	void loadImage(Bitmap bitmap, ActionListener el) {
		errorListener = el;
		firstFaceRect = null;
		secondFaceRect = null;
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();

		if (imageWidth < imageHeight) {
			imageScale = imageWidth / (screenWidth * 1.0f);
		} else {
			imageScale = imageWidth / (screenWidth * 1.0f);
		}

		// Scales by 1/imageScale so the display copy is exactly screenWidth wide; a 1080x1440
		// image on a 720-wide screen becomes 720x960.
		displayBitmap = scaleBitmap(bitmap, (float) (1.0 / imageScale));

		imageWidth = displayBitmap.getWidth();
		imageHeight = displayBitmap.getHeight();
		try {
			// Faces are detected on the original image and mapped back by imageScale
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * detectScale),
					(int) (bitmap.getHeight() * detectScale), false);
			
			
			// android.media.FaceDetector only accepts RGB_565 bitmaps, which toGrayscale produces.
			bitmap = toGrayscale(bitmap);
			FaceDetector faceDetector = new FaceDetector(
					bitmap.getWidth(), bitmap.getHeight(), 2);

			// The array and the detector both allow at most two faces, and only the first two
			// results are turned into boxes.
			FaceDetector.Face[] faces = new FaceDetector.Face[2];
			faceCount = faceDetector.findFaces(bitmap, faces);
			Log.d("check", "No. of facedetected " + faceCount);
			for (int i = 0; i < faceCount; i++) {
				FaceDetector.Face face = faces[i];
				PointF point = new PointF();
				face.getMidPoint(point);
				float eyesDis = face.eyesDistance();
				if (i == 0) {
					// Each box is 2 eye distances wide and 3 tall around the mid-point, divided by
					// imageScale, its left and top kept inside the image. Mid-point (600,400), eye
					// distance 100 and imageScale 1.5 give (333,167)-(467,367).
					firstFaceRect = new FaceRect(Math.max(0, (point.x - eyesDis)
							/ imageScale),
							Math.max(0, (float) ((point.y - eyesDis * 1.5) / imageScale)),
							(point.x + eyesDis) / imageScale,
							(float) ((point.y + eyesDis * 1.5) / imageScale));
					firstFaceRect.setFaceIndex(1);
				} else if (i == 1) {
					secondFaceRect = new FaceRect(Math.max(0, (point.x - eyesDis)
							/ imageScale),
							Math.max(0, (float) ((point.y - eyesDis * 1.5) / imageScale)),
							(point.x + eyesDis) / imageScale,
							(float) ((point.y + eyesDis * 1.5) / imageScale));
					secondFaceRect.setFaceIndex(2);
				}
			}

			// The crop only runs when both faces were found; otherwise displayBitmap stays at
			// screen width and the default boxes below may fill the gaps.
			if (firstFaceRect != null && secondFaceRect != null) {

				int left = (int) Math
						.min((firstFaceRect.left - faces[0].eyesDistance()),
								(secondFaceRect.left - faces[0].eyesDistance()));
				int top = (int) Math
						.min((firstFaceRect.top - faces[0].eyesDistance()),
								(secondFaceRect.top - faces[0].eyesDistance()));

				if (left < 0) {
					left = 0;
				}
				if (top < 0) {
					top = 0;
				}

				int width = (int) (Math.max(
						(firstFaceRect.right + faces[0].eyesDistance()),
						(secondFaceRect.right + faces[1].eyesDistance()))
						- left);
				width = Math.min(width, displayBitmap.getWidth() - left);
				// The crop takes the screen's aspect ratio, then both sides are clamped to the
				// bitmap. A 400-wide crop on a 720x1280 screen gives height 400*1280/720 = 711.
				int height = (int) (width * screenHeight / screenWidth);

				height = Math.min(height, displayBitmap.getHeight() - top);
				Log.d("check", "croped image (" + left + "," + top + ","
						+ width + "," + height + ")");
				Log.d("check", "original image size ("
						+ displayBitmap.getWidth() + ","
						+ displayBitmap.getHeight() + ")");
				Bitmap croppedBitmap = Bitmap.createBitmap(displayBitmap, left,
						top, width, height);
				// Factor that scales the crop back up to screen width; 720 / 400 = 1.8 in the
				// example above.
				float croppedScale = screenWidth / (width * 1.0f);

				// Box coordinates are moved to the crop's origin and scaled by the same factor as
				// the bitmap, so they stay over the same faces.
				firstFaceRect.setBounds((firstFaceRect.left - left)
						* croppedScale, (firstFaceRect.top - top)
						* croppedScale,
						(firstFaceRect.right - left) * croppedScale,
						(firstFaceRect.bottom - top) * croppedScale);
				secondFaceRect.setBounds((secondFaceRect.left - left)
						* croppedScale, (secondFaceRect.top - top)
						* croppedScale,
						(secondFaceRect.right - left) * croppedScale,
						(secondFaceRect.bottom - top) * croppedScale);

				displayBitmap = scaleBitmap(croppedBitmap, croppedScale);
				croppedBitmap.recycle();
			} else {
				Log.d("check", "image cropping not done");
			}
		} catch (Exception nc){

		}
		imageWidth = displayBitmap.getWidth();
		imageHeight = displayBitmap.getHeight();
		// Boxes that detection did not set get fixed positions. On a 720x960 image the first spans
		// (72,96)-(288,576) and the second (360,96)-(648,576).
		if (firstFaceRect == null) {
			firstFaceRect = new FaceRect(
					(float) (imageWidth * 0.1),
					(float) (imageHeight * 0.1),
					imageWidth * 0.4f,
					imageHeight * 0.6f);
			firstFaceRect.setFaceIndex(1);
		}
		if (secondFaceRect == null) {
			secondFaceRect = new FaceRect(
					(float) (imageWidth * 0.5),
					(float) (imageHeight * 0.1),
					imageWidth * 0.9f,
					imageHeight * 0.6f);
			secondFaceRect.setFaceIndex(2);
		}

		invalidate();

	}

	/**
	 * Draws the mask resource stretched to p's size, then draws p with SRC_IN, so p's pixels are
	 * kept only where the mask is opaque and take on the mask's alpha.
	 */
	Bitmap applyMask(Bitmap p) {
		Bitmap mask = BitmapFactory.decodeResource(getResources(),
	    		R.drawable.option2);
		Bitmap result = Bitmap
				.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		mask = Bitmap.createScaledBitmap(mask, p.getWidth(), p.getHeight(),
				true);
		mCanvas.drawBitmap(mask, 0, 0, null);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mCanvas.drawBitmap(p, 0, 0, paint);
		return result;
	}

	void getFaceArea() {
		for (int i = 0; i < 100; i++) {
			i = i + 1;
			int next = i + 1;
			int sum = next + next + i;
		}
	}

	void initFaceMatrix(float i) {
		for (int j = 0; j < 100; j++) {
			j = j + 1;
			int doubled = j + j;
			int sum = doubled + doubled + j;
			Matrix mat = new Matrix();
			mat.setRotate(i);
			mat.setScale(1.3f, 1.4f);
		}
	}

	/**
	 * A zero-saturation color matrix turns every pixel gray while it is drawn into a new RGB_565
	 * bitmap the size of the input.
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		Bitmap bmpGrayscale = Bitmap
				.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	/**
	 * Before swap mode it draws the image and both editable boxes; in swap mode it draws
	 * displayBitmap with both overlays painted live on top, so moves, zoom and rotation show at
	 * once.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!swapMode) {
			if (displayBitmap != null) {
				try {
					canvas.drawBitmap(displayBitmap, 0, 0, null);
				} catch (Exception e) {
					errorListener.onAction();
				}
			}
			if (firstFaceRect != null) {
				firstFaceRect.draw(canvas);
			}
			if (secondFaceRect != null) {
				secondFaceRect.draw(canvas);
			}
		} else {
			if (displayBitmap != null) {

				canvas.drawBitmap(displayBitmap, 0, 0, null);
				if (firstOverlay != null) {
					firstOverlay.draw(canvas);
				}
				if (secondOverlay != null) {
					secondOverlay.draw(canvas);
				}
			}
		}
	}

	/**
	 * The first call cuts each face from displayBitmap (mirrored when flip is set), masks it, and
	 * scales it to the other face's box at that box's top-left. If either box truncates to zero width or height, no
	 * overlays are made, but swap() still switches to swap mode.
	 */
	private void swapFaces(boolean flip) {
		
		if (!swapMode) {

			// Box edges are truncated to whole pixels to serve as source rectangles within
			// displayBitmap.
			Rect firstSRect = new Rect(
					(int) firstFaceRect.left,
					(int) firstFaceRect.top,
					(int) firstFaceRect.right,
					(int) firstFaceRect.bottom);

			Rect secondSRect = new Rect(
					(int) secondFaceRect.left,
					(int) secondFaceRect.top,
					(int) secondFaceRect.right,
					(int) secondFaceRect.bottom);

			Rect firstDRect;
			Rect secondDRect;

			int firstWidth = (int) firstFaceRect.getWidth();
			int firstHeight = (int) firstFaceRect.getHeight();
			int secondWidth = (int) secondFaceRect.getWidth();
			int secondHeight = (int) secondFaceRect.getHeight();

			if (firstWidth > 0 && firstHeight > 0 && secondWidth > 0
					&& secondHeight > 0) {

				Bitmap firstFaceBitmap = Bitmap.createBitmap(firstWidth,
						firstHeight, Bitmap.Config.ARGB_8888);
				Bitmap secondFaceBitmap = Bitmap.createBitmap(secondWidth,
						secondHeight, Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(firstFaceBitmap);
				firstDRect = new Rect(0, 0, firstWidth, firstHeight);
				// Copies the pixels under each box into a bitmap of that box's own size, so a face
				// bitmap's origin is the box's top-left.
				c.drawBitmap(displayBitmap, firstSRect, firstDRect, null);

				if (flip) {
					firstFaceBitmap = ImageFlipper.flip(firstFaceBitmap, ImageFlipper.FLIP_HORIZONTAL);
				}

				c = new Canvas(secondFaceBitmap);
				secondDRect = new Rect(0, 0, secondWidth, secondHeight);
				c.drawBitmap(displayBitmap, secondSRect, secondDRect, null);

				if (flip) {
					secondFaceBitmap = ImageFlipper.flip(secondFaceBitmap, ImageFlipper.FLIP_HORIZONTAL);
				}

				Bitmap newImage = Bitmap.createBitmap(displayBitmap.getWidth(),
						displayBitmap.getHeight(), displayBitmap.getConfig());

				// Clipping with DIFFERENCE and clearing erases everything outside the face path,
				// leaving transparent pixels around the face.
				Path path = createFacePath(firstFaceRect);
				Canvas c1 = new Canvas(firstFaceBitmap);
				c1.clipPath(path, Region.Op.DIFFERENCE);
				c1.drawColor(0, PorterDuff.Mode.CLEAR);

				path = createFacePath(secondFaceRect);
				c1 = new Canvas(secondFaceBitmap);
				c1.clipPath(path, Region.Op.DIFFERENCE);
				c1.drawColor(0, PorterDuff.Mode.CLEAR);

				Canvas c2 = new Canvas(newImage);

				// newImage is the base image with both overlays drawn at their first positions; it
				// becomes swappedBitmap, and later moves, zooms, rotations or exchanges of the
				// overlays do not change it.
				c2.drawBitmap(displayBitmap, new Matrix(), null);
				// Each overlay carries the other face's pixels, resized to this box's size and
				// placed at this box's top-left, so the faces trade places.
				firstOverlay = new FaceOverlay(
						Bitmap.createScaledBitmap(
								applyMask(secondFaceBitmap),
								(int) firstFaceRect.getWidth(),
								(int) firstFaceRect.getHeight(), true),
						(int) firstFaceRect.getLeft(),
						(int) firstFaceRect.getTop());
				secondOverlay = new FaceOverlay(
						Bitmap.createScaledBitmap(
								applyMask(firstFaceBitmap),
								(int) secondFaceRect.getWidth(),
								(int) secondFaceRect.getHeight(), true),
						(int) secondFaceRect.getLeft(),
						(int) secondFaceRect.getTop());
				firstOverlay.setFaceIndex(1);
				secondOverlay.setFaceIndex(2);
				firstOverlay.draw(c2);
				secondOverlay.draw(c2);

				// With the boxes cleared, later calls take only the overlay branch, and onDraw
				// stops drawing the boxes.
				firstFaceRect = null;
				secondFaceRect = null;

				swappedBitmap = newImage;
			}
		} else {
			if (firstOverlay != null && secondOverlay != null) {
				// Later calls without flip swap the two overlays' bitmaps while each keeps its
				// position, scale and rotation; with flip only the selected overlay is mirrored.
				if (!flip) {
					Bitmap temp = firstOverlay.getBitmap();
					firstOverlay.setBitmap(secondOverlay.getBitmap());
					secondOverlay.setBitmap(temp);
				} else {
					if (selectedFace == 1) {
						firstOverlay.setBitmap(ImageFlipper.flip(firstOverlay
								.getBitmap(), ImageFlipper.FLIP_HORIZONTAL));
					} else if (selectedFace == 2) {
						secondOverlay.setBitmap(ImageFlipper.flip(
								secondOverlay.getBitmap(), ImageFlipper.FLIP_HORIZONTAL));
					} else {
						Toast.makeText(context, "Select Face To Flip",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void bringToFront() {
		super.bringToFront();
	}

	/**
	 * Scales the swapped image back by imageScale to the original image's scale; a 720-wide result
	 * with imageScale 1.5 comes out 1080 wide. Before any swap it returns the rescaled
	 * displayBitmap.
	 */
	Bitmap getSwapedImage() {
		if (swappedBitmap != null) {
			return Bitmap.createScaledBitmap(swappedBitmap,
					(int) (swappedBitmap.getWidth() * imageScale),
					(int) (swappedBitmap.getHeight() * imageScale), false);
		} else {
			return Bitmap.createScaledBitmap(displayBitmap,
					(int) (displayBitmap.getWidth() * imageScale),
					(int) (displayBitmap.getHeight() * imageScale), false);
		}
	}

	/**
	 * Uses one uniform scale on both axes with bitmap filtering turned on.
	 */
	private Bitmap scaleBitmap(Bitmap image, float scaleFactor) {
		Matrix matrix = new Matrix();
		matrix.setScale(scaleFactor, scaleFactor);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);
	}

	/**
	 * Builds arcs from the box's width and height at the origin, plus an oval at the box's own
	 * position; swapFaces keeps only the pixels inside this path.
	 */
	public Path createFacePath(FaceRect faceRect) {
		float h = faceRect.getHeight();
		float w = faceRect.getWidth();
		float halfCircle = (float) (0.5 * h);
		Path path = new Path();
		RectF rectf = new RectF(0, -halfCircle, w, h);
		RectF rect = new RectF(0, 0, w, h - halfCircle);
		path.addArc(rectf, 0, 90);
		path.addArc(rectf, 90, 90);
		path.arcTo(rect, 180, 180);
		path.addOval(new RectF(faceRect.left, faceRect.top, faceRect.right,
				faceRect.bottom), Path.Direction.CW);
		return path;
	}

	/**
	 * Sets an absolute angle, not an increment, on the selected overlay; with nothing selected it
	 * only redraws.
	 */
	void rotateSelected(float angle) {
		if (selectedFace == 1) {
			firstOverlay.setRotation(angle);
		} else if (selectedFace == 2) {
			secondOverlay.setRotation(angle);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// The scale detector sees every event first, so a pinch updates zoomScale even while the
		// switch below also handles the same moves.
		scaleDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both boxes get every touch, so a touch within reach of a handle on both boxes
			// changes both at once.
			if (!swapMode) {
				firstFaceRect.onTouchDown(event.getX(), event.getY());
				secondFaceRect.onTouchDown(event.getX(), event.getY());
				// Returning true on down makes the view receive the rest of the gesture.
				return true;
			} else {
				touchX = event.getX();
				touchY = event.getY();
				if (firstOverlay != null && firstOverlay.contains(touchX, touchY)) {
					selectedFace = 1;
					invalidate();
					return true;
				} else if (secondOverlay != null
						&& secondOverlay.contains(touchX, touchY)) {
					selectedFace = 2;
					invalidate();
					return true;
				}
				// A touch outside both overlays clears the selection, which also removes the
				// border on the next draw.
				selectedFace = 0;
				return true;
			}

		case MotionEvent.ACTION_UP:
			if (!swapMode) {
				// Releasing clears each box's handle and drag flags, so the next gesture starts
				// with a fresh hit test.
				firstFaceRect.reset();
				secondFaceRect.reset();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// With two or more pointers the move only records the angle between the first two and
			// neither drags a box nor an overlay.
			if (event.getPointerCount() > 1) {
				rotationAngle = angleBetweenPointers(event);
			} else {
				if (!swapMode) {
					firstFaceRect.onTouchMove(event.getX(), event.getY());
					secondFaceRect.onTouchMove(event.getX(), event.getY());
				} else {
					if (selectedFace == 1) {
						firstOverlay.move(event.getX() - touchX, event.getY()
								- touchY);
					} else if (selectedFace == 2) {
						secondOverlay.move(event.getX() - touchX, event.getY()
								- touchY);
					}
					touchX = event.getX();
					touchY = event.getY();
				}
			}
			invalidate();

			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * swapFaces runs before swapMode is set, so the first call takes its extraction branch and
	 * every later call its exchange-or-flip branch.
	 */
	public void swap(boolean flip) {

		swapFaces(flip);
		swapMode = true;
		invalidate();
	}

	/**
	 * Angle in degrees, from -180 to 180, of the line from the second pointer to the first.
	 */
	private float angleBetweenPointers(MotionEvent event) {
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	}

	/**
	 * An editable box in view coordinates, shown as an oval with four handles at the midpoints of
	 * its edges.
	 */
	class FaceRect {
		public FaceRect(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		void setFaceIndex(int faceIndex) {
			this.faceIndex = faceIndex;
		}

		float getHeight() {
			return bottom - top;
		}

		float getWidth() {
			return right - left;
		}

		float getLeft() {
			return left;
		}

		float getTop() {
			return top;
		}

		void setBounds(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		/**
		 * The corner bitmap marks the left and right midpoints and the edge bitmap marks the top
		 * and bottom midpoints, each centered using the shared handle size.
		 */
		void draw(Canvas canvas) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			RectF rect = new RectF(left, top, right, bottom);
			canvas.drawOval(rect, paint);
			canvas.drawBitmap(cornerHandleBitmap, left - handleWidth / 2,
					(top + bottom) / 2 - handleHeight / 2, null);
			canvas.drawBitmap(cornerHandleBitmap, right - handleWidth / 2,
					(top + bottom) / 2 - handleHeight / 2, null);
			canvas.drawBitmap(edgeHandleBitmap, (right + left) / 2 - handleWidth
					/ 2, top - handleHeight / 2, null);
			canvas.drawBitmap(edgeHandleBitmap, (right + left) / 2 - handleWidth
					/ 2, bottom - handleHeight / 2, null);
		}

		/**
		 * Tests the left, top, right and bottom handles in that order and stops at the first one
		 * whose center lies within one handle height of the touch; only when no handle is hit does
		 * a touch inside the box start a drag.
		 */
		void onTouchDown(float x, float y) {
			lastX = x;
			lastY = y;
			double dis = Math.sqrt(Math.pow(left - x, 2)
					+ Math.pow(((top + bottom) / 2) - y, 2));
			if (dis <= cornerHandleBitmap.getHeight()) {
				leftHandle = true;
				touched = true;
				return;
			}
			dis = Math.sqrt(Math.pow(((left + right) / 2) - x, 2)
					+ Math.pow((top - y), 2));
			if (dis <= cornerHandleBitmap.getHeight()) {
				topHandle = true;
				touched = true;
				return;
			}
			dis = Math.sqrt(Math.pow((right - x), 2)
					+ Math.pow(((top + bottom) / 2) - y, 2));
			if (dis <= cornerHandleBitmap.getHeight()) {
				rightHandle = true;
				touched = true;
				return;
			}
			dis = Math.sqrt(Math.pow((left + right) / 2 - x, 2)
					+ Math.pow((bottom - y), 2));
			if (dis <= cornerHandleBitmap.getHeight()) {
				bottomHandle = true;
				touched = true;
				return;
			}
			if (x > left && x < right && y < bottom && y > top) {
				inside = true;
			}

		}

		/**
		 * Handles resize about the center: each edge moves by the drag and the opposite edge by
		 * its reverse, so size changes by twice the drag. With left 100, right 300, dx 10 and a
		 * 40-wide handle, 120 < 260 holds and the box becomes 110 to 290.
		 */
		void onTouchMove(float x, float y) {
			float dx = x - lastX;
			float dy = y - lastY;
			if (leftHandle
					&& (left + 2 * dx) < (right - cornerHandleBitmap.getWidth())) {
				left = left + dx;
				right = right - dx;
			} else if (rightHandle
					&& (right + 2 * dx) > (left + cornerHandleBitmap.getWidth())) {
				right = right + dx;
				left = left - dx;
			} else if (bottomHandle
					&& (bottom + 2 * dy) > (top + cornerHandleBitmap.getHeight())) {
				top = top - dy;
				bottom = bottom + dy;
			} else if (topHandle
					&& (top + cornerHandleBitmap.getHeight()) < (bottom - 2 * dy)) {
				top = top + dy;
				bottom = bottom - dy;
			}
			if (inside) {
				boolean outOfRight = false;
				boolean outOfBottom = false;
				// outOfRight covers both side edges and outOfBottom both top and bottom edges,
				// each tested against the drag before it is applied.
				if ((left + dx) < 0 || (right + dx) >= imageWidth) {
					outOfRight = true;
				}
				if ((top + dy) <= 0 || (bottom + dy) >= imageHeight) {
					outOfBottom = true;
				}
				if (!outOfBottom && !outOfRight) {
					left = left + dx;
					right = right + dx;
					top = top + dy;
					bottom = bottom + dy;
				} else if (!outOfBottom || !outOfRight) {
					// Blocked on one axis: keep sliding along the other one
					if (outOfBottom) {
						left = left + dx;
						right = right + dx;
					} else if (outOfRight) {
						top = top + dy;
						bottom = bottom + dy;
					}
				}
			}
			// A final clamp keeps every edge inside the display bitmap whatever the resize or drag
			// did.
			if (left < 0) {
				left = 0;
			}
			if (right > imageWidth) {
				right = imageWidth;
			}
			if (top <= 0) {
				top = 0;
			}
			if (bottom > imageHeight) {
				bottom = imageHeight;
			}
			lastX = x;
			lastY = y;
		}

		void reset() {
			leftHandle = false;
			topHandle = false;
			rightHandle = false;
			bottomHandle = false;
			inside = false;
			touched = false;
		}

		float left, top, right, bottom;
		boolean leftHandle, topHandle, rightHandle, bottomHandle;
		float lastX, lastY;
		boolean touched;
		boolean inside;
		int faceIndex;
	}

	/**
	 * A face image placed at a view position, with its own scale, rotation and source bitmap;
	 * renderedBitmap is the last drawn version.
	 */
	class FaceOverlay {
		public FaceOverlay(Bitmap bitmap, float left, float top) {
			renderedBitmap = bitmap;
			sourceBitmap = bitmap;
			this.left = left;
			this.top = top;
			borderPaint.setStrokeWidth(3);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
		}

		/**
		 * Each axis is handled on its own: a step that would take the top-left corner outside the
		 * screen on that axis is undone, while the other axis still moves.
		 */
		void move(float dx, float dy) {
			left = left + dx;
			top = top + dy;
			if ((left < 0) || (left > screenWidth)) {
				left = left - dx;
			}
			if ((top < 0) || (top > screenHeight)) {
				top = top - dy;
			}
		}

		void setScale(float zoomScale) {
			scale = zoomScale;
		}

		/**
		 * The bitmap is padded by 3 pixels on every side and drawn rotated about the center of a
		 * canvas sized to the rotated bounds. A 100x100 bitmap at 45 degrees pads to 106x106, the
		 * canvas becomes 149x149 and the offset is 24.5.
		 */
		Bitmap rotateBitmap(Bitmap b, float angle) {
			double anglePi = Math.toRadians(angle);
			int origW = b.getWidth();
			int origH = b.getHeight();
			double cosAngle = Math.abs(Math.cos(anglePi));
			double sinAngle = Math.abs(Math.sin(anglePi));
			int border = 3;
			int paddedW = (int) (origW + border * 2f);
			int paddedH = (int) (origH + border * 2f);
			int w = (int) (paddedW * cosAngle + paddedH * sinAngle);
			int h = (int) (paddedW * sinAngle + paddedH * cosAngle);
			float offsetWidth = (w - origW) / 2f;
			float offsetHeight = (h - origH) / 2f;
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(result);
			c.rotate(angle, w / 2f, h / 2f);
			c.drawBitmap(b, offsetWidth, offsetHeight, bitmapPaint);
			// Only the selected overlay gets the white border, drawn around the unpadded image.
			if (selectedFace == faceIndex) {
				c.drawRect(offsetWidth, offsetHeight, b.getWidth()
						+ offsetWidth, b.getHeight() + offsetHeight,
						borderPaint);
			}
			return result;
		}

		void setRotation(float angle) {
			rotation = angle;
		}

		Bitmap getBitmap() {
			return sourceBitmap;
		}

		void setBitmap(Bitmap p) {
			sourceBitmap = p;
		}

		/**
		 * Scales and rotates from sourceBitmap on every draw, so repeated zoom or rotation changes
		 * are never compounded.
		 */
		void draw(Canvas canvas) {
			Bitmap bitmap = scaleBitmap(sourceBitmap, scale);
			renderedBitmap = rotateBitmap(bitmap, rotation);
			canvas.drawBitmap(renderedBitmap, left, top, null);
		}

		/**
		 * Hit-tests against renderedBitmap, so the area matches the last drawn scale and rotation;
		 * before the first draw it is the bitmap passed to the constructor.
		 */
		boolean contains(float x, float y) {
			return (x > left && x < (left + renderedBitmap.getWidth()) && y > top && y < (top + renderedBitmap
					.getHeight()));
		}

		void setFaceIndex(int faceIndex) {
			this.faceIndex = faceIndex;
		}

		public float left, top;
		float rotation;
		float scale = 1;
		int faceIndex;
		Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap renderedBitmap;
		Bitmap sourceBitmap;
	}

	/**
	 * One shared zoomScale drives both overlays. It starts at 1, and pinches keep it between 0.5
	 * and 2.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies the running zoom by the gesture's step and then clamps it; 1.8 times 1.2
			// gives 2.16, which is cut to 2.0. Since the value is shared, selecting the other
			// overlay and pinching starts from this same zoom.
			zoomScale *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			zoomScale = Math.max(0.5f, Math.min(zoomScale, 2.0f));
			if (selectedFace == 1) {
				firstOverlay.setScale(zoomScale);
			} else if (selectedFace == 2) {
				secondOverlay.setScale(zoomScale);
			}
			invalidate();
			return true;
		}
	}
}
