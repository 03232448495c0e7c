/*
 * Scene2d event requesting a jump; obtain takes a reused instance from its libGDX Pools pool while
 * holding a lock on it.
 */
package com.cydenex.seeking.light.game.event;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class JumpEvent extends Event {
	private static final Pool pool;

	static {
		synchronized (Pools.class) {
			pool = Pools.get(JumpEvent.class);
		}
	}

	public static JumpEvent obtain() {
		synchronized (pool) {
			return (JumpEvent) pool.obtain();
		}
	}
}
