package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.List;

/**
 * Stand-in for GPUImage: no OpenGL here, so the picture is drawn through the filter's colour
 * matrix with a Canvas into a new bitmap.
 */
public class GPUImage {

    private GPUImageFilter filter;
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return render(image, filter);
    }

    /** Hands one filtered copy of the bitmap per filter to the listener, in list order. */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(render(bitmap, filter));
        }
    }

    /**
     * Draws on the CPU through the filter's colour matrix, while GPUImage renders the filter's
     * shaders with OpenGL ES.
     */
    private static Bitmap render(Bitmap bitmap, GPUImageFilter filter) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter.matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
