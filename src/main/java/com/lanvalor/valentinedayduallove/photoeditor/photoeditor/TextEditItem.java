/*
 * Keeps one canvas text's view together with its text and style settings, so they can be held and
 * changed apart from the view itself. The view, size and shadow colour are fixed when the item is
 * made. The other settings can be changed through setters, but only the view and the text can be
 * read back.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.view.View;

/**
 * The settings of one text on the canvas, kept beside its view.
 */
public class TextEditItem {

    private final View view;
    private int color;
    private final int size;
    private final int shadowColor;
    private int alpha;
    private String text;
    private boolean bold;
    private boolean italic;
    private boolean outline;
    private boolean shadow;
    private int fontIndex;

    /**
     * Takes every setting at once and stores each value exactly as given, with no range checks on
     * colour, alpha, size or font index.
     */
    public TextEditItem(View view, int color, int size, int shadowColor, int alpha, String text, boolean bold, boolean italic, boolean outline, boolean shadow, int fontIndex) {
        this.view = view;
        this.color = color;
        this.size = size;
        this.shadowColor = shadowColor;
        this.alpha = alpha;
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.outline = outline;
        this.shadow = shadow;
        this.fontIndex = fontIndex;
    }

    public View getView() {
        return this.view;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Changes only the stored string; the view's shown text is not touched here.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }
}
