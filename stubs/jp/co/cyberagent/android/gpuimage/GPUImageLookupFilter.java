// Stand-in for the GPU image library's colour lookup filter, in plain Java. The lookup image is
// 512x512: 8x8 tiles of 64x64; blue picks the tile, red the column and green the row in it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    @Override
    void apply(int[] pixels) {
        if (this.bitmap == null) {
            return;
        }
        int[] table = new int[512 * 512];
        this.bitmap.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int red = ((p >> 16) & 0xFF) * 63 / 255;
            int green = ((p >> 8) & 0xFF) * 63 / 255;
            int blue = (p & 0xFF) * 63 / 255;
            int x = (blue % 8) * 64 + red;
            int y = (blue / 8) * 64 + green;
            pixels[i] = (p & 0xFF000000) | (table[y * 512 + x] & 0xFFFFFF);
        }
    }
}
