// Stand-in for the crop library: it starts UCropActivity, which hands the image back uncropped.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT_URI = "inputUri";
    static final String EXTRA_OUTPUT_URI = "outputUri";

    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        this.cropIntent.putExtra(EXTRA_INPUT_URI, source);
        this.cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.cropIntent.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        this.cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(this.cropIntent, REQUEST_CROP);
    }

    /** The cropped image's uri from the crop screen's result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Crop screen options: its colours. */
    public static class Options {
        final Bundle bundle = new Bundle();

        /**
         * These colours are stored, but the stub UCropActivity never reads them. The library's
         * crop screen applies them to its toolbar and status bar.
         */
        public void setToolbarWidgetColor(int color) {
            this.bundle.putInt("toolbarWidgetColor", color);
        }

        public void setStatusBarColor(int color) {
            this.bundle.putInt("statusBarColor", color);
        }

        public void setToolbarColor(int color) {
            this.bundle.putInt("toolbarColor", color);
        }
    }
}
