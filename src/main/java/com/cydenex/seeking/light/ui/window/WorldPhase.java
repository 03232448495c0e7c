package com.cydenex.seeking.light.ui.window;

/**
 * Phases of WorldStage. Showing the panels leaves through the fade-out to StageScreen, so PANELS is FADE_OUT.
 */
public final class WorldPhase {
    public static final int FADE_IN = 0;
    public static final int IDLE = 1;
    public static final int FADE_OUT = 2;
    public static final int PANELS = FADE_OUT;
}
