/*
 * Subclass of AppCompatSeekBar that adds only the constructor used when it is inflated from a
 * layout.
 */
package com.lanvalor.valentinedayduallove.photoeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarCompat extends AppCompatSeekBar {

    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
