/*
 * Adds two things to each row built by gridAnimalAdapter3. The lockmark view shows unless the
 * static alllock flag is set, and a click passes the row's position to ActivityEdit.gallarytop.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The strip of added stickers: a tap on a row makes that sticker current. Rows show the lock mark
 * until the background tap sets alllock.
 */
public class gridAnimalAdapter4 extends gridAnimalAdapter3 {
	/**
	 * Static, so every instance shares it and it outlives the activity. Rows only read it when
	 * they are rebuilt.
	 */
	public static boolean alllock = false;

	public gridAnimalAdapter4(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.lockmark).setVisibility(alllock ? View.GONE : View.VISIBLE);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityEdit.gallarytop(position);
			}
		});
		return row;
	}
}
