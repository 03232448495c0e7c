/*
 * Shows a texture that fades out over about a second once clicked: the constructor attaches a
 * FadeTriggerListener that sets fading, and act then runs the timed fade.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Special Image that can fade out once triggered
 */
public final class FadingImage extends Image {
	
	boolean fading;
	private float elapsed;
	private Texture texture;

	public FadingImage(Texture tex) {
		super(tex);
		texture = tex;
		fading = false;
		elapsed = 0f;
		
		/*
		 * Setup fading trigger
		 */
		addListener(new FadeTriggerListener(this));
	}
	
	public final Texture getTexture() { return texture; }
	
	@Override
	public final void act(float delta) {
		// Example: 0.4 s after the click alpha is 0.6; the branch stops once elapsed passes 1,
		// leaving alpha at 0, and disabled touch ignores further clicks.
		if(fading && elapsed <= 1f) {
			elapsed += delta;
			this.setTouchable(Touchable.disabled);
		
			getColor().a = Math.max(0, 1f - elapsed);
		}
	}
}
