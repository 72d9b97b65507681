package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Amaro": brighter, with a cool lift, as one colour matrix. */
public class IFAmaroFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFAmaroFilter(Context context) {
        super(1.1f, 1.1f, 1.05f, 1.0f, 10, 10, 20);
    }
}
