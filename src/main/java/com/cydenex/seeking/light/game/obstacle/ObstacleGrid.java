package com.cydenex.seeking.light.game.obstacle;

import com.cydenex.seeking.light.game.block.Block;

import java.util.ArrayList;

/**
 * A flat list of cells where null means empty. Index = columnCount * row + col, so with 12 columns,
 * row 5 and col 2 is 62, and growing the row count only appends rows.
 */
final class ObstacleGrid {
	private int rowCount;
	private int columnCount;
	private ArrayList cells;

	ObstacleGrid(ObstacleGroup owner, int rowCount, int columnCount) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		// Every cell is filled with null so set() has a slot to replace.
		this.cells = new ArrayList(this.columnCount * this.rowCount);

		for (int i = 0; i < this.columnCount * this.rowCount; ++i) {
			this.cells.add(null);
		}
	}

	private int indexOf(int row, int col) {
		return this.columnCount * row + col;
	}

	/**
	 * Out of range counts as blocked, while getBlock gives null there and setBlock returns false.
	 */
	final boolean isBlocked(int row, int col) {
		return row < 0 || row >= this.rowCount || col < 0 || col >= this.columnCount
				|| this.cells.get(this.indexOf(row, col)) != null;
	}

	final Block getBlock(int row, int col) {
		return row >= 0 && row < this.rowCount && col >= 0 && col < this.columnCount ? (Block) this.cells
				.get(this.indexOf(row, col)) : null;
	}

	final boolean setBlock(int row, int col, Block blk) {
		if (row >= 0 && row < this.rowCount && col >= 0 && col < this.columnCount) {
			this.cells.set(this.indexOf(row, col), blk);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds rows to the row count and appends null cells up to columnCount times the new row count.
	 */
	final void expand(int rows) {
		int size = this.rowCount + rows;
		if (size > this.rowCount) {
			this.cells.ensureCapacity(this.columnCount * size);

			for (int i = this.rowCount * this.columnCount; i < this.columnCount * size; ++i) {
				this.cells.add(null);
			}

			this.rowCount = size;
		}
	}

	final int getRowCount() {
		return this.rowCount;
	}

	final int getColumnCount() {
		return this.columnCount;
	}
}
