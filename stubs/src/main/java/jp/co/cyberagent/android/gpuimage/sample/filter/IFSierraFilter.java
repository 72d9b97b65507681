package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Sierra": faded and flat, as one colour matrix. */
public class IFSierraFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFSierraFilter(Context context) {
        super(0.75f, 1.0f, 0.95f, 0.9f, 15, 15, 15);
    }
}
