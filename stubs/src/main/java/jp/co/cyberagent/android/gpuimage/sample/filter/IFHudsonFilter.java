package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Hudson": cool and blue, as one colour matrix. */
public class IFHudsonFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFHudsonFilter(Context context) {
        super(1.0f, 0.95f, 1.0f, 1.15f, 0, 5, 20);
    }
}
