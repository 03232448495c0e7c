/*
 * Integer constants, from zero, for a screen's fade-in, active and fade-out states.
 */
package com.cydenex.seeking.light.screen;

/**
 * States of StageScreen.
 */
public final class ScreenState {
    public static final int FADE_IN = 0;
    public static final int ACTIVE = 1;
    public static final int FADE_OUT = 2;
}
