/*
 * Gives the player energy while the player touches this tile. Each frame it tests the player's
 * bounds against the tile's on both Y sides and both X sides, and on any contact sends the player
 * a charge-energy message with the tile and player as arguments. act always returns false, so the
 * Action never finishes on its own.
 */
package com.cydenex.seeking.light.game.tileproperty;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;

public class EnergyTileProperty extends TileProperty{
	
	private static Color color = Color.GREEN;

	@Override
	public boolean act(float delta) {
		Player player = world.getPlayer();
		Rectangle playerBounds = player.getBounds();
		Rectangle blockBounds = tile.getBounds();
		
		boolean collisionDetected;
		
		// The checks short-circuit at the first contact, so at most one message goes out per frame
		// however many sides touch.
		collisionDetected = 
				isBlocked(blockBounds, playerBounds, Direction.Y, 1) || 
				isBlocked(blockBounds, playerBounds, Direction.X, 1) ||
				isBlocked(blockBounds, playerBounds, Direction.X, -1) ||
				isBlocked(blockBounds, playerBounds, Direction.Y, -1)
				;
		if (collisionDetected) {
			player.receive(Message.create(MessageType.MSG_CHARGE_ENERGY, tile, player));
		}
		return false;
	}

	@Override
	public final Color getColor() {
		return color;
	}
	
	/**
	 * A side counts as touched when its overlap is not near zero; overlapDir gives the side and
	 * also sets the last flag, which is true for non-negative values.
	 */
	private static boolean isBlocked(Rectangle block, Rectangle player, Direction dir, int overlapDir) {
		float overlapLength = GameHelper.overlapLength(block, player, dir, overlapDir, overlapDir >= 0);
		boolean blocked = !FloatUtils.isNearZero(overlapLength);
		return blocked;

	}

}
