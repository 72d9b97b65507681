package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Inkwell": black and white, as one colour matrix. */
public class IFInkwellFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFInkwellFilter(Context context) {
        super(0f, 1f, 1f, 1f, 0, 0, 0);
    }
}
