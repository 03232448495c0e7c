/*
 * Blinking touch-to-start image, centred horizontally at a quarter of screen height: act sums
 * frame deltas, hides the image for the first half second, shows it for the next, and restarts the
 * cycle after one second.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.cydenex.seeking.light.GameConfig;

final class TouchToStartImage extends Image {

	private float elapsed;

	TouchToStartImage(TitleScreen titleScreen) {
		super(new Texture(Gdx.files.internal("ui/background/touchtostart.png")));

		setPosition(GameConfig.screenWidth / 2 - getWidth() / 2f, GameConfig.screenHeight / 4);
		elapsed = .0f;
		setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {

		super.act(delta);
		elapsed += delta;

		// blink: hidden for the first half second, visible for the next
		if (elapsed <= 0.5f)
			getColor().a = 0.0f;
		else if (elapsed <= 1.0f)
			getColor().a = 1.0f;
		else
			elapsed = .0f;
	}
}
