package com.cydenex.seeking.light.game.player;

/**
 * Player modes that take priority over the seek state when the animation is picked.
 */
public final class PlayerMode {
    public static final int NORMAL = 0;
    public static final int CLIMB = 1;
    public static final int DIE = 2;
    public static final int POISON = 3;
}
