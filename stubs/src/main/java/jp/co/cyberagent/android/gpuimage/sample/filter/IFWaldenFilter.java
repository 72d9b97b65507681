package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Walden": green and yellow, as one colour matrix. */
public class IFWaldenFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFWaldenFilter(Context context) {
        super(0.9f, 1.0f, 1.05f, 0.85f, 10, 20, 0);
    }
}
