/*
 * Holds one bitmap; setbitmap and the public field set the same value.
 */
package com.garnoro.snap.msqrd;

import android.graphics.Bitmap;

/** One sticker picture, in a gallery list or in the strip of added stickers. */
public class ImageItem {

	public Bitmap bitmap;

	public void setbitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
