/*
 * Restricts the drawing of its child views to the opaque parts of a mask drawable. dispatchDraw
 * draws the children into an offscreen layer, then draws the mask bitmap over them with DST_IN,
 * which scales each child pixel by the mask's alpha. The mask bitmap is cached and is redrawn only
 * after setDrawableMask or when the view's size changes.
 */
package com.lanvalor.valentinedayduallove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are drawn only where its mask drawable is opaque.
 */
public class MaskFrameLayout extends FrameLayout {

    private Drawable drawableMask;
    private Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination (the children) and multiplies its alpha by the source
        // (mask) alpha.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setDrawableMask(Drawable drawableMask) {
        this.drawableMask = drawableMask;
        // Dropping the cached bitmap makes the next getMaskBitmap call redraw it with the new
        // drawable.
        this.maskBitmap = null;
        invalidate();
    }

    /** The mask drawn at this view's size; transparent where the children are hidden. */
    public Bitmap getMaskBitmap() {
        if (this.maskBitmap == null || this.maskBitmap.getWidth() != getWidth() || this.maskBitmap.getHeight() != getHeight()) {
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size
            // before the first layout. With no drawable set, the bitmap stays fully transparent.
            this.maskBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            if (this.drawableMask != null) {
                this.drawableMask.setBounds(0, 0, getWidth(), getHeight());
                this.drawableMask.draw(new Canvas(this.maskBitmap));
            }
        }
        return this.maskBitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.drawableMask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer isolates the children, so DST_IN clips only them and not what the parent has
        // already drawn below.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(getMaskBitmap(), 0, 0, this.maskPaint);
        canvas.restoreToCount(layer);
    }
}
