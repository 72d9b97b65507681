package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "Valencia": mildly warm and faded, as one colour matrix. */
public class IFValenciaFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFValenciaFilter(Context context) {
        super(0.95f, 1.08f, 1.0f, 0.92f, 15, 5, 0);
    }
}
