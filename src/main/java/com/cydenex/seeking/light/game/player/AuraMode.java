/*
 * Integer constants telling whether the aura effect is off or on.
 */
package com.cydenex.seeking.light.game.player;

/**
 * Modes of AuraEffect.
 */
public final class AuraMode {
    public static final int OFF = 0;
    public static final int ON = 1;
}
