/*
 * One Matrix maps bitmap coordinates to view coordinates, and drawing, hit tests and handle
 * positions all come from mapping the bitmap's corners through it. A touch down picks a mode: the
 * delete handle calls the listener at once, the resize handle starts RESIZE, a point on the
 * picture starts DRAG, and anything else is refused. Moves then change the matrix, and up or
 * cancel clears the mode. The bitmap must be set before the first layout, and the listener before
 * the first touch on the picture or a handle.
 */
package com.garnoro.snap.msqrd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.garnoro.snap.msqrd.R;

/**
 * A sticker placed over the photo. It fills its parent and draws its picture, at first centred.
 * In edit it shows a frame, a delete handle (top left) and a handle (bottom right) whose drag
 * scales and rotates the picture about its centre; a drag on the picture moves it. Touches
 * outside the picture are not taken, so they reach the views beneath.
 */
public class StickerView extends View {
	private static final int NONE = 0, DRAG = 1, RESIZE = 2;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Bitmap deleteHandle, resizeHandle;
	private final Paint framePaint = new Paint();
	private boolean inEdit;
	private OperationListener operationListener;
	private int mode = NONE;
	/**
	 * Position of the previous handled event, so that each move applies only the step taken since
	 * then.
	 */
	private float lastX, lastY;

	public StickerView(Context context) {
		super(context);
		deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		resizeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centres the picture only on the first layout: a 64x64 picture in a 300x300 view is
		// translated by (300 - 64) / 2 = 118 on both axes. Later size changes keep the user's
		// placement.
		if (oldw == 0 && oldh == 0) {
			matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
		}
	}

	/** The picture's corners on the view: top left, top right, bottom right, bottom left. */
	private float[] corners() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float[] points = {0, 0, w, 0, w, h, 0, h};
		matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
		if (inEdit) {
			float[] p = corners();
			// Index pairs (i, i+1) and (i+2, i+3) mod 8 join each corner to the next one, and the
			// last corner back to the first, which closes the frame.
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
			}
			canvas.drawBitmap(deleteHandle, p[0] - deleteHandle.getWidth() / 2f, p[1] - deleteHandle.getHeight() / 2f, null);
			canvas.drawBitmap(resizeHandle, p[4] - resizeHandle.getWidth() / 2f, p[5] - resizeHandle.getHeight() / 2f, null);
		}
	}

	private boolean onHandle(float x, float y, float hx, float hy) {
		// Both handles use the delete icon's width as the hit radius, measured from the corner
		// that the icon is centred on.
		return Math.hypot(x - hx, y - hy) <= deleteHandle.getWidth();
	}

	private boolean onPicture(float x, float y) {
		// Mapping the touch back into bitmap coordinates lets a plain bounds check work at any
		// scale or rotation.
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] p = corners();
			// The delete handle is checked first and returns at once, without setting a mode or
			// updating the last position.
			if (inEdit && onHandle(x, y, p[0], p[1])) {
				operationListener.onDeleteClick();
				return true;
			}
			if (inEdit && onHandle(x, y, p[4], p[5])) {
				mode = RESIZE;
			} else if (onPicture(x, y)) {
				mode = DRAG;
				// The first touch on a sticker that is not in edit asks the listener to make it
				// current. Every touch on the picture then raises it, both in the listener and in
				// its parent.
				if (!inEdit) {
					operationListener.onEdit(this);
				}
				operationListener.onTop(this);
				bringToFront();
			} else {
				// Refusing the down means this view gets none of the gesture, so it reaches the
				// views beneath.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == RESIZE) {
				float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
				matrix.mapPoints(c);
				// For example, with the centre at (150, 150), moving the handle from (182, 182) to
				// (214, 214) doubles the distance, so the picture scales by 2 about its centre.
				// The angle between the two directions gives the rotation, which is 0 here.
				float before = (float) Math.hypot(lastX - c[0], lastY - c[1]);
				float after = (float) Math.hypot(x - c[0], y - c[1]);
				// A zero distance would divide by zero and has no direction, so that step is
				// skipped.
				if (before > 0 && after > 0) {
					matrix.postScale(after / before, after / before, c[0], c[1]);
					matrix.postRotate((float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
							- Math.atan2(lastY - c[1], lastX - c[0])), c[0], c[1]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}
}
