package com.cydenex.seeking.light.game.background.extension;

/**
 * Fire time and sound name, read directly by EffectGroup.
 */
final class TimedEffect {
	final float time;
	final String classifier;

	TimedEffect(EffectGroup l, float time_, String s) {
		time = time_;
		classifier = s;
	}
}
