package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Lomo": saturated and dark, as one colour matrix. */
public class IFLomoFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFLomoFilter(Context context) {
        super(1.4f, 1.2f, 1.1f, 0.9f, -20, -15, -10);
    }
}
