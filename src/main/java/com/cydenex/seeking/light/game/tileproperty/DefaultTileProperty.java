/*
 * Fallback tile behaviour that does nothing each frame and reports the color magenta.
 */
package com.cydenex.seeking.light.game.tileproperty;

import com.badlogic.gdx.graphics.Color;

public class DefaultTileProperty extends TileProperty {

	public static Color color = Color.MAGENTA;

	@Override
	public boolean act(float delta) {
		// Returning false keeps the Action running, as a scene2d Action is done only when act
		// returns true.
		return false;
	}

	@Override
	public final Color getColor() {
		return color;
	}
}
