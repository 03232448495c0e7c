package com.cydenex.seeking.light.game;

/**
 * Read by LayerStage and EnemySprite; nothing sets them.
 */
public final class GameCounters {
    public static int stepCount = 0;
    public static int frameCount = 0;
}
