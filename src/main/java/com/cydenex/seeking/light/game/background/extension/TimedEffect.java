/*
 * Holds the logical time at which a named sound should play.
 */
package com.cydenex.seeking.light.game.background.extension;

final class TimedEffect {
	final float time;
	final String classifier;

	TimedEffect(EffectGroup group, float time, String classifier) {
		this.time = time;
		this.classifier = classifier;
	}
}
