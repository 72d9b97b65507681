/*
 * Supplies one 100x100-pixel, white-on-black "Aa" sample for each font asset path listed in
 * R.array.FontFamily. Each getView call builds a new TextView and loads its Typeface from assets.
 * getItem and getItemId carry no data, so callers must use the position to index fontface.
 */
package com.garnoro.snap.msqrd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so constructing any adapter replaces the list that every reader of
     * FontAdapter.fontface sees.
     */
    public static String[] fontface;
    public Typeface typeface;
    public TextView text_View;

    public FontAdapter(Context ctx) {
        context = ctx;
        fontface = ctx.getResources().getStringArray(R.array.FontFamily);
    }

    @Override
    public int getCount() {
        return fontface.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        text_View = new TextView(context);
        // Loaded on every call; neither views nor typefaces are reused, and these fields only hold
        // the most recent ones.
        typeface = Typeface.createFromAsset(context.getAssets(), fontface[position]);
        text_View.setTypeface(typeface);
        text_View.setText("Aa");
        text_View.setPadding(4, 4, 4, 4);
        text_View.setTextColor(Color.WHITE);
        text_View.setBackgroundColor(Color.BLACK);
        text_View.setGravity(Gravity.CENTER);
        text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text_View.setWidth(100);
        text_View.setHeight(100);
        return text_View;

    }
}
