/*
 * Names the two screen axes and turns an axis plus a length into a libGDX vector lying on that
 * axis.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.math.Vector2;

public enum Direction {
    X, Y;

    public static Direction[] toArray() {
        // Returns a copy, so a caller may change the array freely.
        return values().clone();
    }

    /**
     * The length is placed on the chosen axis: toVector(Y, 2) gives (0, 2).
     */
    public static Vector2 toVector(Direction dir, float length) {
        switch (dir) {
            case X:
                return new Vector2(length, 0.0f);
            case Y:
                return new Vector2(0.0f, length);
            default:
                return Vector2.Zero;
        }
    }
}
