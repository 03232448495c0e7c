package com.cydenex.seeking.light.game;

/**
 * RESULT_DONE is what AndroidLauncher.handleQueuedMessage returns.
 */
public final class PumpResult {
    public static final int RESULT_DONE = 0;
}
