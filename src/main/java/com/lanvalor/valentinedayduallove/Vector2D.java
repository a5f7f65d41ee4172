/*
 * Mutable 2D float vector: set and add change it in place and return it for chaining, while
 * getAngle and getLength only read it.
 */
package com.lanvalor.valentinedayduallove;

public class Vector2D {

    private float x;
    private float y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The signed angle in radians that turns a into b. */
    public static float getAngle(Vector2D a, Vector2D b) {
        // The difference between the two directions, wrapped into -pi..pi. For example, a at 170
        // degrees and b at -170 degrees gives -340 degrees, which wraps to +20.
        double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return (float) angle;
    }

    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D add(Vector2D other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getLength() {
        return (float) Math.hypot(this.x, this.y);
    }
}
