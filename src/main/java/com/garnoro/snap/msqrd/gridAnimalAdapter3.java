/*
 * ArrayAdapter over ImageItems that inflates the given row layout for each position. It shows the
 * item's bitmap in the row's view with the id image.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** One sticker picture a row, from the given row layout. */
public class gridAnimalAdapter3 extends ArrayAdapter<ImageItem> {
	int layoutResourceId;

	public gridAnimalAdapter3(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row every time, ignoring convertView. The layout must contain an
		// ImageView with the id image, or the lookup below fails.
		View row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		((ImageView) row.findViewById(R.id.image)).setImageBitmap(getItem(position).bitmap);
		return row;
	}
}
