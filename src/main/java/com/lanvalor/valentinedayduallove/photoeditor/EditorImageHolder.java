package com.lanvalor.valentinedayduallove.photoeditor;

import android.graphics.Bitmap;

/**
 * The picture that the frame screen hands to the editor.
 */
public class EditorImageHolder {

    public static Bitmap bitmap = null;
}
