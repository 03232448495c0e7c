/*
 * Base class for per-tile behaviours, run as scene2d Actions on Block actors. create looks up a
 * ReflectionPool by simple class name and obtains an instance from it, falling back to the default
 * pool for a name it does not know. setActor binds tile and world when the Action is attached to a
 * Block and clears both on detach, so subclasses can read them in act. Subclasses supply the color
 * for their tile type.
 */
package com.cydenex.seeking.light.game.tileproperty;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.game.block.Block;
import com.cydenex.seeking.light.game.world.World;

import java.util.HashMap;

public abstract class TileProperty extends Action {
	
	private static HashMap poolsByName = new HashMap();
	private static Pool defaultPool = new ReflectionPool(DefaultTileProperty.class);
	static {
		poolsByName.put("DefaultTileProperty", defaultPool);
		poolsByName.put("JumpTileProperty", new ReflectionPool(JumpTileProperty.class));
		poolsByName.put("PoisonTileProperty", new ReflectionPool(PoisonTileProperty.class));
		poolsByName.put("EnergyTileProperty", new ReflectionPool(EnergyTileProperty.class));

	}
	
	public static TileProperty create(String name) {
		Pool pool = (Pool) poolsByName.get(name);
		if (pool != null) {
			return (TileProperty) pool.obtain();
		} else {
			// An unknown name, or null, gets a DefaultTileProperty rather than failing.
			return (TileProperty) defaultPool.obtain();
		}
	}

	protected Block tile;
	protected World world;
	
	@Override
	public void setActor(Actor actor) {
		if (actor != null) {
			// Attaching to anything other than a Block throws IllegalArgumentException.
			Preconditions.checkArgument(actor instanceof Block);
			tile = (Block) actor;
			// world is taken from the tile, so subclasses read the player through the block they
			// are attached to.
			world = tile.getWorld();
		} else {
			tile = null;
			world = null;
		}
		super.setActor(actor);
	}
	
	public abstract Color getColor();

}
