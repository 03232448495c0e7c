package com.cydenex.seeking.light.game.world;

/**
 * Result of World.update: go on, or leave the level cleared or failed.
 */
public final class LevelType {
    public static final int CONTINUE = 0;
    public static final int CLEARED = 1;
    public static final int FAILED = 2;
}
