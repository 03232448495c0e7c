package com.cydenex.seeking.light.screen;

/**
 * States of StageScreen. The on-screen back button acts as the back key, so MENU is FADE_OUT.
 */
public final class ScreenState {
    public static final int FADE_IN = 0;
    public static final int ACTIVE = 1;
    public static final int FADE_OUT = 2;
    public static final int MENU = FADE_OUT;
}
