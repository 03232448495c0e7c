/*
 * Makes the player land when touching this tile: each frame a non-zero overlap on the positive Y
 * side fires a pooled LandEvent at the player. Only that one side is checked, and act always
 * returns false.
 */
package com.cydenex.seeking.light.game.tileproperty;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.event.LandEvent;
import com.cydenex.seeking.light.game.player.Player;

public class JumpTileProperty extends TileProperty {

	private static Color color = new Color(0xc0c0c0ff);

	@Override
	public boolean act(float delta) {
		Player player = world.getPlayer();
		Rectangle playerBounds = player.getBounds();
		Rectangle blockBounds = tile.getBounds();
		
		boolean collisionDetected = !FloatUtils.isNearZero(GameHelper.overlapLength(blockBounds, playerBounds, Direction.Y, 1f, true));
		if (collisionDetected) {
			// Obtaining and firing the event run under a lock on Player.class, so they don't
			// interleave with other code holding the same lock.
			synchronized (Player.class) {
				LandEvent landEvent = LandEvent.obtain();
				player.fire(landEvent);
			}
		}
		return false;
	}

	@Override
	public final Color getColor() {
		return color;
	}

}
