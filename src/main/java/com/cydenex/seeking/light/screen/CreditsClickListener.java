package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Overlays the credit images on the title stage when the small button is clicked.
 */
final class CreditsClickListener extends ClickListener {

	private TitleScreen titleScreen;
	private Texture developerTexture;
	private Texture logoTexture;

	CreditsClickListener(TitleScreen titleScreen) {
		super();
		this.titleScreen = titleScreen;
		// Loaded once here, so clicks share them.
		developerTexture = new Texture("audio/effect/developer.png");
		logoTexture = new Texture("dashturtle_white.png");
	}

	/**
	 * Each click adds another pair of images, over the same two textures, on top of any earlier
	 * ones.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {

		Image developerImage = new Image(new TextureRegion(developerTexture));
		Image logoImage = new Image(new TextureRegion(logoTexture));

		// Touch is disabled so taps pass through the images to the table, which still starts the
		// game.
		developerImage.setTouchable(Touchable.disabled);
		logoImage.setTouchable(Touchable.disabled);

		developerImage.setPosition(22f, 632f);
		logoImage.setBounds(210, 300, 260, 260);

		titleScreen.stage.addActor(developerImage);
		titleScreen.stage.addActor(logoImage);
	}
}
