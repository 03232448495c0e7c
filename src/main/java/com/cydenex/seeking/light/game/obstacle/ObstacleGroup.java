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
import com.cydenex.seeking.light.message.Message.MessageType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A block group that keeps blocks on a 40-unit grid and never moves.
 */
public class ObstacleGroup extends BlockGroup {

	ObstacleGrid grid;
	private SpatialIndex index;
	private ArrayList blocks2;
	int columnCount;
	private World map;
	private float elapsed;

	public ObstacleGroup(World map, int width) {
		super(map);

		this.elapsed = 0;

		this.map = map;
		// Integer division drops the remainder: width 420 gives 10 columns.
		this.columnCount = width / 40;
		this.blocks2 = new ArrayList();
		this.grid = new ObstacleGrid(this, 100, this.columnCount);
		this.index = new SpatialIndex(this, 0, this.columnCount);

		// Lays one floor block per column at grid y 0.
		for (int col = 0; col < this.columnCount; ++col) {
			Preconditions.checkArgument(this.grid.getHeight() > col);
			Block blk = Block.create(this.getMap(), col, 0);
			super.addBlock(blk);
			this.storeBlock(col, 0, blk);
			this.placeBlock(col, 0, blk);
			this.index.indexBlock(0, col);

		}

	}

	/**
	 * Only the index and blocks2 forget the block; its grid cell stays filled, so it still counts
	 * as blocked for later neighbour checks.
	 */
	private void removeBlock(int row, int col) {
		if (this.grid.isBlocked(row, col)) {
			Block blk = this.grid.getBlock(row, col);
			this.index.unindexBlock(row, col, blk);
			this.blocks2.remove(blk);
		}
	}

	private void placeBlock(int col, int row, Block blk) {
		this.blocks2.add(blk);

		// drop neighbours that are now enclosed on all sides
		if (this.grid.isBlocked(row + 1, col - 1) && this.grid.isBlocked(row, col - 2)
				&& this.grid.isBlocked(row - 1, col - 1)) {
			this.removeBlock(row, col - 1);
		}
		if (this.grid.isBlocked(row + 1, col + 1) && this.grid.isBlocked(row, col + 2)
				&& this.grid.isBlocked(row - 1, col + 1)) {
			this.removeBlock(row, col + 1);
		}
		if (this.grid.isBlocked(row - 1, col - 1) && this.grid.isBlocked(row - 1, col + 1)
				&& this.grid.isBlocked(row - 2, col)) {
			this.removeBlock(row - 1, col);
		}

		Player player = this.map.getPlayer();

		// drop blocks far below the player
		List collection = new LinkedList();
		for (Object obj : this.blocks2) {
			Block blk2 = (Block) obj;

			// 2400 units is 60 cells of 40.
			if (blk2.getY() - player.getY() < -2400.0f) {
				collection.add(blk2);
			}
		}
		for (Object obj : collection) {
			Block blk2 = (Block) obj;
			Rectangle rect2 = blk2.getBounds();
			// Position to cell by rounding: x 121 gives 3.03, so cell 3.
			int tmp3 = Math.round(rect2.x / 40.0f);
			int tmp4 = Math.round(rect2.y / 40.0f);
			this.removeBlock(tmp4, tmp3);
		}
	}

	private void storeBlock(int row, int col, Block blk) {
		// Grows the grid by 100 before storing once the index reaches its width.
		if (this.grid.getWidth() <= col) {
			this.grid.expand(100);
		}
		this.grid.setBlock(col, row, blk);
	}

	@Override
	public final void addBlock(Block blk) {
		Rectangle boundingBox = blk.getBounds();
		int row = Math.round(boundingBox.x / 40.0F);
		int col = Math.round(boundingBox.y / 40.0F);
		super.addBlock(blk);
		this.storeBlock(row, col, blk);
		this.placeBlock(row, col, blk);
		this.index.indexBlock(col, row);
	}

	@Override
	public final Set computeTargets() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final List computeMoves(Direction direction, float tmp4, float tmp5) {
		Direction defaultDirection = Direction.X;
		// Truncates instead of rounding: 79 gives cell 1.
		int rowNumber = (int) (tmp4 / 40.0F);
		int colNumber = (int) (tmp5 / 40.0F);
		return this.index.collectSets(direction, rowNumber, colNumber);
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
			// Drains every queued message before acting.
			Message msg = (Message) this.messages.poll();
			if (msg == null) {
				break;
			}
			switch (msg.type) {
			case MSG_APPEND_ME:
				MessageType tmp2 = msg.type;
				Object tmp3 = msg.payload;
				Message.checkPayloadType(tmp2, MessageGroup.class);

				// Takes over every block of the sending BlockGroup, then clears that group.
				if (tmp3 instanceof BlockGroup) {
					BlockGroup group = (BlockGroup) tmp3;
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
