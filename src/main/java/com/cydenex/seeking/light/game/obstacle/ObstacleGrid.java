package com.cydenex.seeking.light.game.obstacle;

import com.cydenex.seeking.light.game.block.Block;

import java.util.ArrayList;

/**
 * A flat list of cells where null means empty. Index = height * row + col, so with height 12, row 5
 * and col 2 is 62, and growing the width only appends rows.
 */
final class ObstacleGrid {
	private int width;
	private int height;
	private ArrayList cells;

	ObstacleGrid(ObstacleGroup arg2, int width, int zeroCapacity) {
		this.width = 100;
		this.height = zeroCapacity;
		// Every cell is filled with null so set() has a slot to replace.
		this.cells = new ArrayList(this.height * this.width);

		for (int i = 0; i < this.height * this.width; ++i) {
			this.cells.add((Block) null);
		}
	}

	private int indexOf(int row, int col) {
		return this.height * row + col;
	}

	/**
	 * Out of range counts as blocked, while getBlock gives null there and setBlock returns false.
	 */
	final boolean isBlocked(int row, int col) {
		return row < 0 || row >= this.width || col < 0 || col >= this.height
				|| this.cells.get(this.indexOf(row, col)) != null;
	}

	final Block getBlock(int row, int col) {
		return row >= 0 && row < this.width && col >= 0 && col < this.height ? (Block) this.cells
				.get(this.indexOf(row, col)) : null;
	}

	final boolean setBlock(int row, int col, Block blk) {
		if (row >= 0 && row < this.width && col >= 0 && col < this.height) {
			this.cells.set(this.indexOf(row, col), blk);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds 100 to the width and appends null cells up to height times the new width.
	 */
	final void expand(int tmp3) {
		int size = this.width + 100;
		if (size > this.width) {
			this.cells.ensureCapacity(this.height * size);

			for (int i = this.width * this.height; i < this.height * size; ++i) {
				this.cells.add((Block) null);
			}

			this.width = size;
		}
	}

	final int getWidth() {
		return this.width;
	}

	final int getHeight() {
		return this.height;
	}
}
