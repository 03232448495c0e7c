package com.cydenex.seeking.light.game;

/**
 * What World.update made of this frame's message; World indexes SwitchMaps with the value minus one.
 */
public final class MessageResult {
    public static final int GAME_CLEARED = 1;
    public static final int PLAYER_DEAD = 2;
    public static final int PLAYER_POISON_DEAD = 3;
    public static final int HANDLED = 4;
    public static final int UNHANDLED = 5;
    public static final int NO_MESSAGE = 6;
}
