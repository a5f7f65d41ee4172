/*
 * Shows one text on the editor canvas that the user can select and drag, and applies style changes
 * to its own typeface and paint. On a touch it takes over the editor activity's static
 * selected-text slot. It clears the old holder's background and tints its own. Dragging shifts it
 * by the pointer's movement in raw screen coordinates. Bold and italic are kept as two flags and
 * recombined on each change, so switching one keeps the other.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A text on the editor's canvas. Touching it selects it for editing, and a drag moves it.
 */
public class TextStickerView extends TextView implements View.OnTouchListener {

    /**
     * Raw screen position of the previous touch event; it is the baseline for the next move.
     */
    private float lastX;
    private float lastY;
    private boolean bold = false;
    private boolean italic = false;

    public TextStickerView(Context context) {
        super(context);
        setTextSize(32);
        setPadding(12, 6, 12, 6);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a different text loses its tint; touching the already selected text keeps
                // its tint.
                if (PhotoEditorActivity.selectedText != null && PhotoEditorActivity.selectedText != this) {
                    clearSelection(PhotoEditorActivity.selectedText);
                }
                PhotoEditorActivity.selectedText = this;
                PhotoEditorActivity.isEditingText = true;
                // Alpha 64 of 255 lays a faint white tint over the selected text.
                setBackgroundColor(Color.argb(64, 255, 255, 255));
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the raw pointer change since the last event; for example, raw x going from
                // 100 to 130 moves the view 30 px right.
                setX(getX() + event.getRawX() - this.lastX);
                setY(getY() + event.getRawY() - this.lastY);
                break;
            default:
                break;
        }
        // Updated after every action, so a DOWN sets the baseline that the following MOVE events
        // measure from.
        this.lastX = event.getRawX();
        this.lastY = event.getRawY();
        // Returning true consumes the DOWN, which keeps the MOVE events of the same gesture coming
        // here.
        return true;
    }

    /** Drops the selection border of the given text. */
    public void clearSelection(TextStickerView textStickerView) {
        textStickerView.setBackground(null);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        setTypefaceN(getTypeface());
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        setTypefaceN(getTypeface());
    }

    public void setOutline(boolean outline) {
        // Width 3 with STROKE draws only the letter outlines; 0 with FILL returns to solid glyphs.
        getPaint().setStrokeWidth(outline ? 3 : 0);
        getPaint().setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void setTypefaceN(Typeface typeface) {
        // Builds the style from both flags, so bold and italic together give BOLD | ITALIC on the
        // current family.
        setTypeface(Typeface.create(typeface, (this.bold ? Typeface.BOLD : Typeface.NORMAL) | (this.italic ? Typeface.ITALIC : Typeface.NORMAL)));
    }
}
