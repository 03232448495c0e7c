/*
 * A moving block group that drifts downward at its configured speed and carries rising and
 * item-destruct actions.
 */
package com.cydenex.seeking.light.game.layer;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.collect.ImmutableList;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.data.tile.BlockTileGroup;
import com.cydenex.seeking.light.game.item.ItemDestructAction;
import com.cydenex.seeking.light.game.scroll.RisingAction;
import com.cydenex.seeking.light.game.block.BlockGroup;
import com.cydenex.seeking.light.game.world.World;

import java.util.List;

public class Layer extends BlockGroup {

	public Layer(final BlockTileGroup config, final World map) {
		super(config, map);
		// The configured speed is negated, so a positive speed moves the layer down.
		setSpeedY(-config.getSpeed());

		addAction(GameHelper.createAction(RisingAction.class));
		addAction(GameHelper.createAction(ItemDestructAction.class));
	}

	@Override
	public void addAction(Action action) {
		super.addAction(action);
	}

	@Override
	public void act(float delta) {
		// Messages from the previous frame are cleared before any child acts.
		messages.clear();

		for (Actor a : getChildren()) {
			a.act(delta);
		}
		super.act(delta);
	}

	public final boolean isIdle() {
		// Idle means no child actors, blocks or bounds are left.
		return getChildren().size == 0 && blocks.isEmpty() && bounds.isEmpty();
	}

	@Override
	public final List computeMoves(Direction dir,
			float sBegin, float sEnd) {
		// Direction and range are ignored: the only candidate is the layer's current target set.
		return ImmutableList.of(computeTargets());
	}

	public final void hideIfFarBelow(float cameraY) {
		float bY = getY() + maxY;

		// With the camera at 3000 and the layer's top at 500, the gap is 2500 and the layer is
		// hidden; nothing here shows it again.
		if (cameraY - bY >= 2400f) {
			setVisible(false);
		}
	}
}
