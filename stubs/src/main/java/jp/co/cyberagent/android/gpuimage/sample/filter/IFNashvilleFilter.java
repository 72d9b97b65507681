package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Nashville": washed pink, as one colour matrix. */
public class IFNashvilleFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFNashvilleFilter(Context context) {
        super(0.9f, 1.1f, 0.95f, 0.9f, 30, 10, 30);
    }
}
