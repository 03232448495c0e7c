/*
 * Drives a Seeker actor onto the nearest support below it. In NONE it moves the actor down by the
 * gap to the best ground or platform overlap, and it switches to ONCE when nothing is in reach. In
 * ONCE or TWICE it waits for a support to appear, then takes that support's vertical speed and
 * goes back to NONE. act always returns false, so the action never ends on its own.
 */
package com.cydenex.seeking.light.game.seek;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.Pair;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.layer.Layer;
import com.cydenex.seeking.light.game.obstacle.ObstacleGroup;
import com.cydenex.seeking.light.game.world.World;

import java.util.List;
import java.util.Set;

public class SeekAction extends Action {
	private SeekState state = SeekState.NONE;
	private MessageGroup group;

	public final void setState(SeekState value) {
		state = value;
	}

	public final SeekState getState() {
		return state;
	}

	@Override
	public boolean act(float delta) {
		World map = group.getMap();

		switch (state) {
		case NONE:
			Pair target = findTarget(map);

			// No ground or platform is within reach, so the actor counts as airborne.
			if (target.first == null) {
				state = SeekState.ONCE;
			} else {
				// An overlap of 1 gives a gap of 2, and the actor moves down 2 units.
				group.moveBy(0f, -(Float) target.second);
			}
			break;
		case ONCE:
		case TWICE:
			MessageGroup support = (MessageGroup) findTarget(map).first;
			if (support != null) {
				state = SeekState.NONE;
				// Matching the support's speed keeps the actor moving with a moving platform.
				group.setSpeedY(support.getSpeedY());
			}

			break;
		}

		return false;
	}

	/**
	 * Overlaps near zero are ignored. gap = 3 - overlap, so an overlap of 1 gives a gap of 2 and
	 * an overlap over 3 is rejected. The ground is checked first, and a platform replaces it only
	 * with a strictly smaller gap. Returns (null, 0) when nothing qualifies.
	 */
	private Pair findTarget(final World map) {
		ObstacleGroup ground = map.getGround();
		List<Layer> platforms = map.getPlatforms();

		boolean succ = false;
		Object support = null;
		// Starting at MAX_VALUE lets the first qualifying platform win when the ground does not
		// qualify.
		float found = Float.MAX_VALUE;
		float overlap = 0f;

		// Only overlaps of at most 3 units count; the smallest gap wins.
		overlap = overlapAlong(ground, Direction.Y);
		if ((!FloatUtils.isNearZero(overlap))) {
			float gap = 3f - overlap;

			if (gap >= 0f) {
				found = gap;
				succ = true;
				support = ground;
			}
		}
		for (Layer platform : platforms) {
			overlap = overlapAlong(platform, Direction.Y);
			if ((!FloatUtils.isNearZero(overlap))) {
				float gap = 3f - overlap;

				if (gap >= 0f && gap < found) {
					found = gap;
					succ = true;
					support = platform;
				}
			}
		}

		return succ ? Pair.of(support, found) : Pair.of(null, 0f);
	}

	private float overlapAlong(MessageGroup other, Direction dir) {
		Set<Rectangle> shape = group.computeTargets();
		// Only the actor's span across the given axis is measured: for Y it is the x-range, so
		// rectangles at x 0–2 and 1–4 give 0 to 4.
		float sBegin = Float.MAX_VALUE, sEnd = -Float.MAX_VALUE;

		for (Rectangle bounds : shape) {
			if (dir == Direction.X) {
				sBegin = Math.min(bounds.getY(), sBegin);
				sEnd = Math.max(bounds.getY() + bounds.getHeight(), sEnd);
			} else {
				sBegin = Math.min(bounds.getX(), sBegin);
				sEnd = Math.max(bounds.getX() + bounds.getWidth(), sEnd);
			}
		}

		float overlap, maxOverlap = 0f;
		// The largest overlap among every candidate set returned by the other group counts; with
		// no candidates the result is 0.
		for (Set<Rectangle> otherMoves : (List<Set<Rectangle>>) other.getMoves(dir, sBegin, sEnd)) {
			overlap = GameHelper.maxOverlap(shape, otherMoves, dir, -3f, false);
			maxOverlap = Math.max(maxOverlap, overlap);
		}

		return maxOverlap;
	}

	@Override
	public void setActor(Actor actor) {
		if (actor != null) {
			// Only Seeker actors are allowed, and the cast to MessageGroup also needs them to be
			// MessageGroups.
			Preconditions.checkArgument(actor instanceof Seeker);
			group = (MessageGroup) actor;
		} else {
			// Removing the action resets it to NONE, so it starts fresh when attached again.
			group = null;
			state = SeekState.NONE;
		}
		super.setActor(actor);
	}
}
