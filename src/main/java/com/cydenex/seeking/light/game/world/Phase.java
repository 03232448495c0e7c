package com.cydenex.seeking.light.game.world;

/**
 * World's phase; World.update indexes SwitchMaps with the value minus one.
 */
public final class Phase {
    public static final int RUNNING = 1;
    public static final int CLEARED = 2;
    public static final int DEAD = 3;
}
