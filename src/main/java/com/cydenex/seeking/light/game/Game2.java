package com.cydenex.seeking.light.game;

/**
 * Read by the layers and the camera; RESULT_DONE is what AndroidLauncher.handleQueuedMessage returns.
 */
public final class Game2 {
    public static int mode = 0;
    public static int tick = 0;
    public static final int RESULT_DONE = 0;
}
