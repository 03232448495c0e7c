package com.cydenex.seeking.light.game;

/**
 * Read by the screens' render; nothing sets them.
 */
public final class GameState {
    public static int status = 0;
    public static int current = 0;
}
