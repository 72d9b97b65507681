package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "1977": faded and pink, as one colour matrix. */
public class IF1977Filter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IF1977Filter(Context context) {
        super(1.0f, 1.1f, 1.0f, 0.95f, 25, 10, 10);
    }
}
