/*
 * Integer constants, from zero, for a stage's fade-in, idle and fade-out phases.
 */
package com.cydenex.seeking.light.ui.window;

/**
 * Phases of WorldStage.
 */
public final class WorldPhase {
    public static final int FADE_IN = 0;
    public static final int IDLE = 1;
    public static final int FADE_OUT = 2;
}
