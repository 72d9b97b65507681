/*
 * Horizontal scroll view with a single LinearLayout child that holds one view per adapter
 * position. The observer clears and refills that row on every data change. setAdapter moves the
 * observer from the old adapter to the new one, then fills the row at once.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal strip showing an adapter's rows, rebuilt whenever the adapter's data changes. */
public class HorizontalView extends HorizontalScrollView {
	private final LinearLayout rows;
	private ListAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rows.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				rows.addView(adapter.getView(i, null, rows));
			}
		}
	};

	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		addView(rows);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// Fills the strip now, because registering the observer does not call onChanged by itself.
		observer.onChanged();
	}
}
