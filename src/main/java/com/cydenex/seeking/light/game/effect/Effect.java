/*
 * Kinds of effect; EffectAnimation keys its shared animation table by these constants.
 */
package com.cydenex.seeking.light.game.effect;

public enum Effect {
	ITEM_EFFECT;
}
