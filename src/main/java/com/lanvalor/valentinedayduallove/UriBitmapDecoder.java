/*
 * Decodes an image from a content uri in two passes. The first pass reads only the bounds, so
 * BitmapLoader.sampleSize can choose a power-of-two reduction. The second pass decodes the pixels
 * at that reduced size, and the result is then scaled to exactly the requested width and height.
 */
package com.lanvalor.valentinedayduallove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;

public class UriBitmapDecoder {

    /** The image at the uri, decoded and scaled to width x height. */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // For example, a 4000x3000 image requested at 1000x700 gets sample size 4, because
            // 1000>=1000 and 750>=700; it is decoded at 1000x750 before the final scaling.
            options.inSampleSize = BitmapLoader.sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A failed decode returns null; a width or height of zero or less returns the sampled
            // bitmap without scaling it.
            if (bitmap == null || width <= 0 || height <= 0) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
