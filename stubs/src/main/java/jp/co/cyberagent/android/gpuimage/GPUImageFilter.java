package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPUImage filter base class. The real library renders shaders on the GPU; here a
 * filter is one colour matrix (saturation, then a gain and a lift per channel) that GPUImage
 * applies on the CPU.
 */
public class GPUImageFilter {

    final ColorMatrix matrix = new ColorMatrix();

    /**
     * Builds only a colour matrix here, while the library's filters hold GPU shaders.
     */
    protected GPUImageFilter(float saturation, float red, float green, float blue,
            float redLift, float greenLift, float blueLift) {
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[] {
                red, 0, 0, 0, redLift,
                0, green, 0, 0, greenLift,
                0, 0, blue, 0, blueLift,
                0, 0, 0, 1, 0}));
    }
}
