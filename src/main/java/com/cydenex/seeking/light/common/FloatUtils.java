/*
 * Tests whether a float lies within Float.MIN_NORMAL of zero, of either sign.
 */
package com.cydenex.seeking.light.common;

public final class FloatUtils {


    public static boolean isNearZero(float value) {
        return Math.abs(value) <= Float.MIN_NORMAL;
    }


}
