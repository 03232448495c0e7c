/*
 * Lists the seeking states, with NONE as the state when standing on a support.
 */
package com.cydenex.seeking.light.game.seek;

public enum SeekState {
	NONE, ONCE, TWICE;

	public static SeekState[] copyValues() {
		// Callers get their own array, so changing it cannot affect other callers.
		return SeekState.values().clone();
	}
}
