/*
 * Adapter over an array of drawable resource ids, where item, id and view all come from the same
 * position. Each view is a new ImageView sized to the picture itself.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One picture per drawable id, for the mask editor's galleries. Positions index the same array.
 */
public class GalleryCapAdapter extends BaseAdapter {
	Context context;
	int[] images;

	public GalleryCapAdapter(Context ctx, int[] images) {
		context = ctx;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id itself, boxed as an Integer, not a picture.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call, and convertView is ignored.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(images[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
		return imageView;
	}
}
