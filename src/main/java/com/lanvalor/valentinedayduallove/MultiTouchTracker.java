/*
 * Records finger positions across touch events so that a gesture handler can read each finger's
 * movement and the vector between two fingers. Each update copies the current points into the
 * previous ones and stores the new points. When the finger count changes or a finger goes down or
 * up, previous and current are set equal, so every delta for that event is zero. Only the first
 * maxPointers pointers, by index, are tracked.
 */
package com.lanvalor.valentinedayduallove;

import android.view.MotionEvent;

/**
 * Keeps the current and previous position of up to maxPointers fingers across touch events.
 */
public class MultiTouchTracker {

    private final int maxPointers;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;
    /**
     * Count from the last update, and 0 once a gesture has ended.
     */
    private int pointerCount = 0;

    public MultiTouchTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        this.points = new Vector2D[maxPointers];
        this.previousPoints = new Vector2D[maxPointers];
        for (int i = 0; i < maxPointers; i++) {
            this.points[i] = new Vector2D();
            this.previousPoints[i] = new Vector2D();
        }
    }

    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        // Extra pointers are ignored: with maxPointers 2, a third finger leaves the count at 2.
        int count = Math.min(event.getPointerCount(), this.maxPointers);
        // A finger that goes down or up starts a new gesture, so nothing moves on that event.
        boolean restart = count != this.pointerCount || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
        for (int i = 0; i < count; i++) {
            if (restart) {
                this.previousPoints[i].set(event.getX(i), event.getY(i));
            } else {
                this.previousPoints[i].set(this.points[i].getX(), this.points[i].getY());
            }
            this.points[i].set(event.getX(i), event.getY(i));
        }
        boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // After ACTION_UP or ACTION_CANCEL the count is 0, so the next event's count differs and
        // starts fresh.
        this.pointerCount = ended ? 0 : count;
    }

    public int getPointerCount() {
        return this.pointerCount;
    }

    /**
     * i must be below maxPointers; entries at or above getPointerCount hold stale positions.
     */
    public Vector2D getMoveDelta(int i) {
        return new Vector2D(this.points[i].getX() - this.previousPoints[i].getX(), this.points[i].getY() - this.previousPoints[i].getY());
    }

    /** The vector from finger i to finger j. */
    public Vector2D getVector(int i, int j) {
        return new Vector2D(this.points[j].getX() - this.points[i].getX(), this.points[j].getY() - this.points[i].getY());
    }

    /**
     * Comparing this with getVector gives how two fingers' spread and angle changed, for example
     * through Vector2D.getAngle.
     */
    public Vector2D getPreviousVector(int i, int j) {
        return new Vector2D(this.previousPoints[j].getX() - this.previousPoints[i].getX(), this.previousPoints[j].getY() - this.previousPoints[i].getY());
    }
}
