/*
 * Custom view that draws two horizontal bars, one in each half of its height, and turns touches
 * into a colour. A down event chooses which bar the gesture drives, based on the half it lands in.
 * Every touch event then maps x to a position from 0 to 100, stores it, redraws and reports alpha,
 * opaque rgb and the combined colour to the listener. The rgb value is a linear blend between
 * neighbouring seed colours, and alpha falls linearly as the alpha position rises.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two bars: the upper picks a colour along the seed colours, the lower its alpha. Both
 * positions run from 0 to 100; alpha position 0 is fully opaque.
 */
public class ColorSeekBar extends View {

    private static final int MAX_POSITION = 100;

    /**
     * There must be at least two seeds, because getRgb reads entries i and i+1 with i going up to
     * length-2.
     */
    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    private int colorBarPosition = 0;
    private int alphaBarPosition = 0;
    /**
     * Set on ACTION_DOWN and kept for the whole gesture, so dragging across the middle keeps
     * changing the same bar.
     */
    private boolean touchingAlphaBar = false;
    private OnColorChangeListener onColorChangeListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thumbPaint.setColor(Color.WHITE);
        this.thumbPaint.setStyle(Paint.Style.STROKE);
        this.thumbPaint.setStrokeWidth(4);
    }

    /**
     * Positions are kept, so the chosen colour moves to whatever the new seeds give at the same
     * position.
     */
    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds;
        invalidate();
    }

    /**
     * The setters redraw but do not call the listener; only touches report a change.
     */
    public void setColorBarPosition(int position) {
        this.colorBarPosition = position;
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        this.alphaBarPosition = position;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    private int getAlphaValue() {
        // Integer arithmetic: position 0 gives 255, 50 gives 255-127=128, and 100 gives 0.
        return 255 - this.alphaBarPosition * 255 / MAX_POSITION;
    }

    // The seed colours blended at the colour bar's position, fully opaque.
    private int getRgb() {
        // With 3 seeds at position 75, at=0.75*2=1.5, so i=1 and f=0.5, halfway between seeds 1
        // and 2. At position 100, at=2, i is capped at 1 and f=1, which gives exactly the last
        // seed.
        float at = (float) this.colorBarPosition / MAX_POSITION * (this.colorSeeds.length - 1);
        int i = Math.min((int) at, this.colorSeeds.length - 2);
        float f = at - i;
        int a = this.colorSeeds[i];
        int b = this.colorSeeds[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    /** The chosen colour with the chosen alpha. */
    public int getColor() {
        // Puts the alpha in the top byte and keeps the low 24 bits of the rgb value.
        return (getAlphaValue() << 24) | (getRgb() & 0xFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = getHeight() / 2f;
        // Null positions space the seeds evenly across the width, matching the spacing getRgb
        // uses. The two bars are separated by an 8 px gap around the middle.
        this.barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, this.colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), half - 4, this.barPaint);
        // Fades from the current rgb, fully opaque at the left, to the same rgb fully transparent
        // at the right, which matches alpha position 0 being opaque.
        this.barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, getRgb(), getRgb() & 0xFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, half + 4, getWidth(), getHeight(), this.barPaint);
        float colorX = getWidth() * this.colorBarPosition / (float) MAX_POSITION;
        float alphaX = getWidth() * this.alphaBarPosition / (float) MAX_POSITION;
        // Each thumb is centred vertically on its bar at the x of its position, with a radius of a
        // quarter of the height minus 4.
        canvas.drawCircle(colorX, half / 2, half / 2 - 4, this.thumbPaint);
        canvas.drawCircle(alphaX, half * 1.5f, half / 2 - 4, this.thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touchingAlphaBar = event.getY() > getHeight() / 2f;
        }
        // Converts x to 0..100 and clamps it, so dragging past either edge stops at 0 or 100;
        // x=150 on a 600 px wide view gives 25.
        int position = Math.max(0, Math.min(MAX_POSITION, Math.round(event.getX() / getWidth() * MAX_POSITION)));
        if (this.touchingAlphaBar) {
            this.alphaBarPosition = position;
        } else {
            this.colorBarPosition = position;
        }
        invalidate();
        if (this.onColorChangeListener != null) {
            this.onColorChangeListener.onColorChange(getAlphaValue(), getRgb(), getColor());
        }
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChange(int alpha, int rgb, int color);
    }
}
