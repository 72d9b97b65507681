package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Rise": glowing and light, as one colour matrix. */
public class IFRiseFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFRiseFilter(Context context) {
        super(0.9f, 1.05f, 1.0f, 0.9f, 25, 20, 10);
    }
}
