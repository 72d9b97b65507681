package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Xproll": high contrast and vivid, as one colour matrix. */
public class IFXprollFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFXprollFilter(Context context) {
        super(1.5f, 1.3f, 1.2f, 1.1f, -30, -25, -20);
    }
}
