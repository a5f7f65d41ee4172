// Stand-in for the GPU image library's filter that takes a second image.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter {

    protected Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Filters the ARGB pixels in place. */
    abstract void apply(int[] pixels);
}
