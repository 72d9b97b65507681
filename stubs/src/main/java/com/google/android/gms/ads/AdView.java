package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view: an empty view that layouts can hold. There is
 * no ad server here, so no banner is ever filled.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, while the real AdView requests a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
