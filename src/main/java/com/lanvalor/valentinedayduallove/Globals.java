package com.lanvalor.valentinedayduallove;

import android.graphics.Typeface;

/**
 * Values shared between the screens: the picked photo, the title font and the album state.
 */
public class Globals {

    public static Typeface titleTypeface = null;
    public static String defaultImagePath = null;
    public static int albumMode = 0;
    public static String savedImagePath = null;
}
