package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Earlybird": soft and warm, as one colour matrix. */
public class IFEarlybirdFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFEarlybirdFilter(Context context) {
        super(0.8f, 1.1f, 1.0f, 0.85f, 20, 10, 0);
    }
}
