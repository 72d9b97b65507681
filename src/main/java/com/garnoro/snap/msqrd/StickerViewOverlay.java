/*
 * Wraps StickerView so that a listener typed on this class can be attached. setOperationListener
 * gives the base class an adapter that casts each view it reports back to StickerViewOverlay. A
 * flag can make the view refuse every touch, so the touch goes on to the parent instead.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.view.MotionEvent;

import com.garnoro.snap.msqrd.view.StickerView;

/**
 * The sticker editor's sticker: a StickerView whose listener is typed on this class, and which
 * can be set to take no touches so that they reach the zoom layout.
 */
public class StickerViewOverlay extends StickerView {
	private boolean passTouches;

	public StickerViewOverlay(Context context) {
		super(context);
	}

	/** True: zoom mode, touches pass through. False: the sticker takes them for editing. */
	public void setboolean(boolean passTouches) {
		this.passTouches = passTouches;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With the flag set, the result is false without calling the base class, so no drag,
		// resize, delete or raise can start.
		return !passTouches && super.onTouchEvent(event);
	}

	public void setOperationListener(final OperationListener listener) {
		super.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				listener.onDeleteClick();
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// The cast holds because the base class only ever passes itself, and this instance
				// is a StickerViewOverlay.
				listener.onEdit((StickerViewOverlay) stickerView);
			}

			@Override
			public void onTop(StickerView stickerView) {
				listener.onTop((StickerViewOverlay) stickerView);
			}
		});
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerViewOverlay stickerView);

		void onTop(StickerViewOverlay stickerView);
	}
}
