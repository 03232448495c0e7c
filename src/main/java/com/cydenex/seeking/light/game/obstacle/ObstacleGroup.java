/*
 * Stores fixed blocks on a grid of 40-unit cells, builds a floor row across the width, and keeps a
 * SpatialIndex of blocks for movement queries. It drops blocks from the index when they are boxed
 * in on every side or lie far below the player. Each added block goes through storeBlock, then
 * placeBlock, then indexBlock; the index reads the block back out of the grid, so it must be
 * stored first. New blocks arrive in act through MSG_APPEND_ME messages.
 */
package com.cydenex.seeking.light.game.obstacle;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.block.Block;
import com.cydenex.seeking.light.game.block.BlockGroup;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.message.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ObstacleGroup extends BlockGroup {

	ObstacleGrid grid;
	private SpatialIndex index;
	private ArrayList indexedBlocks;
	int columnCount;
	private World map;
	private float elapsed;

	public ObstacleGroup(World map, int width) {
		super(map);

		this.elapsed = 0;

		this.map = map;
		// Integer division: width 480 gives 12 columns, and any remainder under 40 is dropped.
		this.columnCount = width / 40;
		this.indexedBlocks = new ArrayList();
		this.grid = new ObstacleGrid(this, 100, this.columnCount);
		this.index = new SpatialIndex(this, 0, this.columnCount);

		for (int col = 0; col < this.columnCount; ++col) {
			Preconditions.checkArgument(this.grid.getColumnCount() > col);
			Block blk = Block.create(this.getMap(), col, 0);
			super.addBlock(blk);
			this.storeBlock(col, 0, blk);
			this.placeBlock(col, 0, blk);
			this.index.indexBlock(0, col);

		}

	}

	/**
	 * Only the index and indexedBlocks forget the block; its grid cell stays filled, so it still counts
	 * as blocked for later neighbour checks.
	 */
	private void removeBlock(int row, int col) {
		// isBlocked is also true off the grid, but getBlock then returns null and the index skips
		// null blocks.
		if (this.grid.isBlocked(row, col)) {
			Block blk = this.grid.getBlock(row, col);
			this.index.unindexBlock(row, col, blk);
			this.indexedBlocks.remove(blk);
		}
	}

	/**
	 * Takes col before row, the reverse of ObstacleGrid.
	 */
	private void placeBlock(int col, int row, Block blk) {
		this.indexedBlocks.add(blk);

		// drop neighbours that are now enclosed on all sides
		if (this.grid.isBlocked(row + 1, col - 1) && this.grid.isBlocked(row, col - 2)
				&& this.grid.isBlocked(row - 1, col - 1)) {
			// Example: placing at row 3, col 5 drops (3, 4) when (4, 4), (3, 3) and (2, 4) are all
			// blocked.
			this.removeBlock(row, col - 1);
		}
		if (this.grid.isBlocked(row + 1, col + 1) && this.grid.isBlocked(row, col + 2)
				&& this.grid.isBlocked(row - 1, col + 1)) {
			this.removeBlock(row, col + 1);
		}
		// The cell above the block being dropped is the new block itself, so only its sides and
		// the cell below it are checked.
		if (this.grid.isBlocked(row - 1, col - 1) && this.grid.isBlocked(row - 1, col + 1)
				&& this.grid.isBlocked(row - 2, col)) {
			this.removeBlock(row - 1, col);
		}

		Player player = this.map.getPlayer();

		// drop blocks far below the player
		List collection = new LinkedList();
		for (Object obj : this.indexedBlocks) {
			Block block = (Block) obj;

			// The threshold is 2400 units, or 60 rows. Matches are gathered first because removing
			// from indexedBlocks during the loop would throw ConcurrentModificationException.
			if (block.getY() - player.getY() < -2400.0f) {
				collection.add(block);
			}
		}
		for (Object obj : collection) {
			Block block = (Block) obj;
			Rectangle bounds = block.getBounds();
			int blockCol = Math.round(bounds.x / 40.0f);
			int blockRow = Math.round(bounds.y / 40.0f);
			this.removeBlock(blockRow, blockCol);
		}
	}

	private void storeBlock(int col, int row, Block blk) {
		// Grows the grid by 100 rows before storing once the row reaches its row count.
		if (this.grid.getRowCount() <= row) {
			this.grid.expand(100);
		}
		this.grid.setBlock(row, col, blk);
	}

	@Override
	public final void addBlock(Block blk) {
		Rectangle boundingBox = blk.getBounds();
		// Rounds to the nearest cell: x 79.8 gives col 2.
		int col = Math.round(boundingBox.x / 40.0F);
		int row = Math.round(boundingBox.y / 40.0F);
		super.addBlock(blk);
		this.storeBlock(col, row, blk);
		this.placeBlock(col, row, blk);
		this.index.indexBlock(row, col);
	}

	@Override
	public final Set computeTargets() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final List computeMoves(Direction direction, float begin, float end) {
		// Truncates to cell indices: begin 95 and end 205 ask for rows or columns 2 through 5.
		int first = (int) (begin / 40.0F);
		int last = (int) (end / 40.0F);
		return this.index.collectSets(direction, first, last);
		/*
		 * 要改善 (リストの作成回数が多すぎる)
		 */
	}

	@Override
	public final float getSpeedY() {
		return 0.0F;
	}

	@Override
	public final float getSpeedX() {
		return 0.0F;
	}

	/**
	 * Both setters pin the speed to zero whatever is passed, keeping the group still.
	 */
	@Override
	public final void setSpeedX(float speedX) {
		this.speedX = 0.0F;
	}

	@Override
	public final void setSpeedY(float speedY) {
		this.speedY = 0.0F;
	}

	@Override
	public void act(float delta) {
		while (true) {
			Message msg = (Message) this.messages.poll();
			if (msg == null) {
				break;
			}
			switch (msg.type) {
			case MSG_APPEND_ME:
				Message.checkPayloadType(msg.type, MessageGroup.class);

				// The payload group's blocks are re-added here one by one, then the payload group
				// is cleared.
				if (msg.payload instanceof BlockGroup) {
					BlockGroup group = (BlockGroup) msg.payload;
					for (Object obj : group.getBlocks()) {
						Block blk = (Block) obj;
						this.addBlock(blk);
					}
					group.clear();
				}
				break;
			}
		}

		super.act(delta);

		for (Actor actor : this.getChildren()) {
			actor.act(delta);
		}
		this.elapsed = 0.0F;
	}
}
