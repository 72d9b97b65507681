package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Sutro": dim and muted, as one colour matrix. */
public class IFSutroFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFSutroFilter(Context context) {
        super(0.6f, 0.9f, 0.85f, 0.85f, -10, -10, -5);
    }
}
