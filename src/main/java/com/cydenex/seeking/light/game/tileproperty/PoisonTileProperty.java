/*
 * Poisons the player by counting, per block, the frames in which the player touches the tile.
 * Contact on the positive Y side or either X side adds one, contact on the negative Y side jumps
 * straight to the maximum of 5, and reaching exactly 5 sends the player a poison-killed message.
 * Counts stay in a map keyed by block and are stored back every frame; nothing here lowers them.
 */
package com.cydenex.seeking.light.game.tileproperty;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.google.common.base.Optional;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.block.Block;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;

import java.util.HashMap;

public class PoisonTileProperty extends TileProperty {
	
	private static int maxPoison = 5;
	private static Color color = Color.RED;
	
	private HashMap poisonCounts; //<Block, Integer>

	public PoisonTileProperty() {
		poisonCounts = new HashMap();
	}
	
	@Override
	public boolean act(float delta) {
		Player player = world.getPlayer();
		Block block = tile;
		// A block with no stored count starts at 0.
		int poison = (Integer) Optional.fromNullable(poisonCounts.get(block)).or(0);
		
		Rectangle playerbounds = player.getBounds();
		Rectangle blockbounds = block.getBounds();

		if (isBlocked(blockbounds, playerbounds, Direction.Y, 1) ||
				isBlocked(blockbounds, playerbounds, Direction.X, 1) ||
				isBlocked(blockbounds, playerbounds, Direction.X, -1)) {
			poison++;
		}
		
		if (isBlocked(blockbounds, playerbounds, Direction.Y, -1)) {
			poison = maxPoison;
		}

		// Equality, not at-least: five frames of side contact send the message on the fifth frame;
		// a later side-contact frame makes 6 and sends nothing, while a frame without contact
		// leaves 5 and sends it again.
		if (poison == maxPoison) {
			player.receive(Message.create(MessageType.MSG_POISON_KILLED, tile, player));
		}

		poisonCounts.put(block, poison);
		return false;
	}
	

	@Override
	public final Color getColor() {
		return color;
	}
	
	/**
	 * A non-zero overlap on the given side counts as contact; a non-negative side also sets the
	 * last flag.
	 */
	private static boolean isBlocked(Rectangle block, Rectangle player, Direction dir, int side) {
		float overlapLength = GameHelper.overlapLength(block, player, dir, side, side >= 0);
		boolean blocked = !FloatUtils.isNearZero(overlapLength);
		return blocked;

	}

}
