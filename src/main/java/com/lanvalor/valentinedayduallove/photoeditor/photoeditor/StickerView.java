/*
 * Draws one bitmap through a Matrix that holds its translation, scale and rotation, and edits that
 * matrix from one-finger touches. A down event picks the action. Near the delete handle it tells
 * the listener and stops; near the resize handle it enters RESIZE; inside the transformed bitmap
 * it enters MOVE; anywhere else it declines the gesture. Move events then either translate the
 * matrix, or scale and rotate it about the sticker's centre by the change in the finger's distance
 * and angle from that centre. The handles are drawn and hit-tested only while inEdit is true.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lanvalor.valentinedayduallove.R;

/**
 * A sticker on the editor's canvas. A drag moves it; in edit mode the handle at its top-left
 * corner removes it and the handle at its bottom-right corner scales and rotates it.
 */
public class StickerView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    /**
     * The mode is chosen on ACTION_DOWN and reset to NONE on up or cancel.
     */
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    private final Bitmap deleteHandle;
    private final Bitmap resizeHandle;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;
    private boolean inEdit = false;
    /**
     * Stays false until an onSizeChanged with a bitmap centres the sticker; setBitmap sets it back
     * to false.
     */
    private boolean placed = false;
    private int mode = NONE;
    /**
     * The previous touch position, updated after every handled event, so each move applies only
     * the change since the last event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context, int layoutMode) {
        super(context);
        this.deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        this.resizeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The sticker's corners on screen: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        // Returns 8 floats as x,y pairs; pair 0 is where the delete handle sits and pair 2 is
        // where the resize handle sits.
        float[] points = {0, 0, this.bitmap.getWidth(), 0, this.bitmap.getWidth(), this.bitmap.getHeight(), 0, this.bitmap.getHeight()};
        this.matrix.mapPoints(points);
        return points;
    }

    private float[] center() {
        // The bitmap's centre mapped to the screen, used as the pivot for scaling and rotation.
        float[] point = {this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f};
        this.matrix.mapPoints(point);
        return point;
    }

    private static boolean near(float x, float y, float px, float py, Bitmap handle) {
        // The hit radius is the handle's full width, twice its drawn half-width, so a touch a
        // little outside the icon still counts.
        return Math.hypot(x - px, y - py) <= handle.getWidth();
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap space turns the rotated-rectangle test into a plain
        // bounds check. If the matrix cannot be inverted, invert returns false and the identity
        // matrix is used.
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= this.bitmap.getWidth() && point[1] <= this.bitmap.getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle of the view.
        if (!this.placed && this.bitmap != null) {
            // Centres the sticker by its unscaled size: a 200x100 bitmap in a 1000x800 view is
            // moved to 400,350.
            this.matrix.setTranslate((w - this.bitmap.getWidth()) / 2f, (h - this.bitmap.getHeight()) / 2f);
            this.placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        if (this.inEdit) {
            float[] c = corners();
            // Draws the four edges; the %8 wraps the last corner back to the first.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.borderPaint);
            }
            // Each handle is centred on its corner: delete at top-left, resize at bottom-right.
            canvas.drawBitmap(this.deleteHandle, c[0] - this.deleteHandle.getWidth() / 2f, c[1] - this.deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(this.resizeHandle, c[4] - this.resizeHandle.getWidth() / 2f, c[5] - this.resizeHandle.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            // With no bitmap the view takes no touches, so they pass to views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (this.inEdit && near(x, y, c[0], c[1], this.deleteHandle)) {
                    if (this.operationListener != null) {
                        this.operationListener.onStickerRemoved();
                    }
                    // Returns before the mode or the last position changes; removing the sticker
                    // is left to the listener.
                    return true;
                }
                // Delete is tested first, so when the two handles overlap on a tiny sticker,
                // delete wins.
                if (this.inEdit && near(x, y, c[4], c[5], this.resizeHandle)) {
                    this.mode = RESIZE;
                } else if (contains(x, y)) {
                    this.mode = MOVE;
                } else {
                    // Declining the down event means this view gets none of that gesture's later
                    // events, so the touch can reach other views.
                    return false;
                }
                // Raises this view within its parent, then lets the listener reorder its own
                // records and mark this sticker active.
                bringToFront();
                if (this.operationListener != null) {
                    this.operationListener.moveToTop(this);
                    this.operationListener.onStickerActivated(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MOVE) {
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                } else if (this.mode == RESIZE) {
                    float[] m = center();
                    // The scale factor is the finger's distance from the centre now divided by
                    // before: 150/100 gives 1.5. A previous distance of 0 would divide by zero, so
                    // scaling is skipped then.
                    double before = Math.hypot(this.lastX - m[0], this.lastY - m[1]);
                    double after = Math.hypot(x - m[0], y - m[1]);
                    if (before > 0) {
                        this.matrix.postScale((float) (after / before), (float) (after / before), m[0], m[1]);
                    }
                    // The turn is the change in the finger's angle around the centre, converted to
                    // degrees for postRotate. A step across the ±180° line gives nearly ±360°,
                    // which ends in the same orientation as the small turn.
                    double turn = Math.atan2(y - m[1], x - m[0]) - Math.atan2(this.lastY - m[1], this.lastX - m[0]);
                    this.matrix.postRotate((float) Math.toDegrees(turn), m[0], m[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With the mode cleared, move events do nothing until the next down picks a mode.
                this.mode = NONE;
                break;
            default:
                break;
        }
        this.lastX = x;
        this.lastY = y;
        // Returns true for every event once the gesture has started on this view.
        return true;
    }

    public interface OperationListener {
        void moveToTop(StickerView stickerView);

        void onStickerRemoved();

        void onStickerActivated(StickerView stickerView);
    }
}
