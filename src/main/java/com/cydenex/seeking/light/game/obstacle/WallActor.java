/*
 * A wall whose only bounding box is a rectangle 40 wide and 4000 tall, standing from y 0 at the
 * given x; target and move queries both return that box.
 */
package com.cydenex.seeking.light.game.obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.world.World;

import java.util.List;
import java.util.Set;

public class WallActor extends MessageGroup {
	private ImmutableSet bounds;

	public WallActor(World map, float x, float y, float height) {
		super(map);
		this.bounds = ImmutableSet.of(new Rectangle(x, 0, 40f, 4000f));
	}

	@Override
	public final Set computeTargets() {
		// The set is immutable, so callers cannot add or remove bounds.
		return this.bounds;
	}

	@Override
	public final List computeMoves(Direction direction, float begin, float end) {
		// Returns a list holding the bounds set itself, whatever the direction and span.
		return ImmutableList.of(bounds);
	}
}
