/*
 * FrameLayout that scales and moves its first child through view properties rather than through
 * its own drawing. Two-finger moves change the scale by the ratio of finger spans, and one-finger
 * moves add to the offset. apply copies the scale and offset onto the child. lastCount, lastSpan
 * and the last position carry state from event to event, so each move is measured against the one
 * before it.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the photo and its stickers. While zoom is enabled, a pinch scales the content and a drag
 * that reaches this layout pans it; while disabled, touches pass through untouched.
 */
public class ZoomLayout extends FrameLayout {
	private static final float MAX_SCALE = 4f;

	private boolean zoomEnable = true;
	private float scale = 1f, dx, dy;
	private float lastSpan, lastX, lastY;
	private int lastCount;

	public ZoomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsZoomEnable(boolean enable) {
		zoomEnable = enable;
	}

	/** Back to scale 1 with no offset. */
	public void setIsZoomOut() {
		scale = 1f;
		dx = 0;
		dy = 0;
		apply();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A second finger turns the gesture into a pinch, taken from the views below.
		return zoomEnable && ev.getPointerCount() > 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!zoomEnable) {
			return false;
		}
		int count = ev.getPointerCount();
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			if (count > 1) {
				float span = (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
				// A span is only compared with one taken under the same finger count. The first
				// move after a second finger lands therefore sets the base without scaling.
				if (lastCount == count && lastSpan > 0) {
					// For example, fingers going from 40 to 80 px apart double the scale, which is
					// clamped to 1..4; starting from 3, it stops at 4.
					scale = Math.max(1f, Math.min(MAX_SCALE, scale * span / lastSpan));
				}
				lastSpan = span;
			} else if (lastCount == 1) {
				// A pan needs the previous event to have had one finger too. After a pinch,
				// lastCount still holds 2, so the first single-finger move only records its
				// position instead of jumping.
				dx += ev.getX() - lastX;
				dy += ev.getY() - lastY;
			}
			apply();
		} else {
			// Any event other than a move clears the span, so a new pinch is never compared with
			// an old one.
			lastSpan = 0;
		}
		lastCount = action == MotionEvent.ACTION_UP ? 0 : count;
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}

	private void apply() {
		View content = getChildAt(0);
		content.setScaleX(scale);
		content.setScaleY(scale);
		content.setTranslationX(dx);
		content.setTranslationY(dy);
	}
}
