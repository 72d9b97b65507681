package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Stand-in for the GPUImage sample filter "LordKelvin": strongly warm, as one colour matrix. */
public class IFLordKelvinFilter extends GPUImageFilter {

    /**
     * The context is ignored here, while the library filter loads its textures through it.
     */
    public IFLordKelvinFilter(Context context) {
        super(1.1f, 1.25f, 1.0f, 0.75f, 20, 5, -10);
    }
}
