/*
 * Lets seek logic read and set an actor's state and jump speeds.
 */
package com.cydenex.seeking.light.game.seek;

public interface Seeker {
	void setState(SeekState value);

	SeekState getState();

	float getJumpSpeed();

	float getDoubleJumpSpeed();
}
