/*
 * Groups block bounds by row and by column so that movement queries fetch only the cells a span
 * crosses. indexBlock reads the block from the owner's grid, so the grid must hold it first.
 */
package com.cydenex.seeking.light.game.obstacle;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.block.Block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SpatialIndex {
	private ArrayList rowSets;
	private ArrayList columnSets;
	private ObstacleGroup owner;

	SpatialIndex(ObstacleGroup group, int firstRowNumber, int numberOfColumns) {
		this.owner = group;
		// Row sets grow on demand; column sets are fixed at numberOfColumns entries.
		this.rowSets = new ArrayList(100);
		this.columnSets = new ArrayList(12);

		for (int i = 0; i < numberOfColumns; ++i) {
			this.columnSets.add(i, new HashSet());
		}
	}

	final void indexBlock(int row, int col) {
		Preconditions.checkArgument(col < this.owner.columnCount);
		Block blk = this.owner.grid.getBlock(row, col);

		// Pads missing rows with empty sets: with size 3, row 5 adds rows 3, 4 and 5.
		for (int i = this.rowSets.size(); i < row + 1; ++i) {
			this.rowSets.add(new HashSet());
		}

		if (blk != null) {
			((Set) this.rowSets.get(row)).add(blk.getBounds());
			((Set) this.columnSets.get(col)).add(blk.getBounds());
		}
	}

	final void unindexBlock(int row, int col, Block blk) {
		if (blk != null) {
			// Removal matches the block's bounds object; rows or columns outside the lists are
			// ignored.
			if (row < this.rowSets.size() && row >= 0) {
				((Set) this.rowSets.get(row)).remove(blk.getBounds());
			}

			if (col < this.columnSets.size() && col >= 0) {
				((Set) this.columnSets.get(col)).remove(blk.getBounds());
			}
		}
	}

	final List collectSets(Direction direction, int first, int last) {
		List list = new ArrayList(last - first + 1);

		for (int i = first; i <= last; ++i) {
			ArrayList sets = direction == Direction.X ? this.rowSets
					: this.columnSets;
			// Indexed rows come back as the live sets, not copies, so later changes show through;
			// indices outside the lists get an empty set.
			list.add(i >= 0 && i < sets.size() ? ((Set) sets.get(i)) : ImmutableSet.of());
		}

		return list;
	}
}
