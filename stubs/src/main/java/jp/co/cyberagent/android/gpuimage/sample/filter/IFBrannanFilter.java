package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Brannan": muted and golden, as one colour matrix. */
public class IFBrannanFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFBrannanFilter(Context context) {
        super(0.7f, 1.15f, 1.05f, 0.85f, 5, 0, -10);
    }
}
