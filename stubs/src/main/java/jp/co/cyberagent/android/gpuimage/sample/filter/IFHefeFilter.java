package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Hefe": rich and deep, as one colour matrix. */
public class IFHefeFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFHefeFilter(Context context) {
        super(1.3f, 1.15f, 1.05f, 0.95f, -10, -10, -10);
    }
}
