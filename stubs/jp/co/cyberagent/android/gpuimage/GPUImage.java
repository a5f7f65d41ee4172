// Stand-in for the GPU image library, which renders with OpenGL ES: no host here has it, so the
// filters run in plain Java on the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilterGroup filter = new GPUImageFilterGroup();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilterGroup filter) {
        this.filter = filter;
    }

    /** A new bitmap: the image with each filter applied in turn; with no filter, a copy. */
    public Bitmap getBitmapWithFilterApplied() {
        int width = this.image.getWidth();
        int height = this.image.getHeight();
        int[] pixels = new int[width * height];
        this.image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (GPUImageTwoInputFilter each : this.filter.filters) {
            each.apply(pixels);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
