package com.cydenex.seeking.light.game.clear;

/**
 * Animation modes of ClearRectSprite: idle loop, or the goal animation played once on a clear.
 */
public final class HudState {
    public static final int IDLE = 0;
    public static final int PLAYING = 1;
}
