package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Toaster": hot and orange, as one colour matrix. */
public class IFToasterFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFToasterFilter(Context context) {
        super(1.1f, 1.2f, 0.95f, 0.8f, 30, 0, -15);
    }
}
