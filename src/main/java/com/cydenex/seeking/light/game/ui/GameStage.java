/*
 * Hosts the level backdrop in a fit viewport whose camera looks at the centre of the configured
 * screen, so world coordinates start at the bottom-left. It holds at most one BackgroundLayer:
 * each showOverlay removes and disposes the previous one before adding a new layer for the given
 * level. dispose releases the layer before the stage's own cleanup.
 */
package com.cydenex.seeking.light.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.hud.listeners.BackgroundLayer;
import com.cydenex.seeking.light.game.world.World;

public final class GameStage extends Stage {
	private BackgroundLayer overlay;

	public GameStage(final GameScreen app) {
		super();

		final OrthographicCamera camera = new OrthographicCamera();
		final Viewport viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set((float)(GameConfig.screenWidth  / 2), (float)(GameConfig.screenHeight / 2), 0.0f);
		camera.update();

		setViewport(viewport);
	}

	public final void showOverlay(World level) {
		if(overlay != null) {
			// Throws IllegalArgumentException if the previous layer was detached or moved to
			// another stage.
			Preconditions.checkArgument(overlay.getStage() == this);

			// Removed before disposal, so the stage no longer draws a layer whose texture is
			// freed.
			overlay.remove();
			overlay.dispose();
		}

		overlay = BackgroundLayer.create(level);
		addActor(overlay);
	}

	@Override
	public final void dispose() {
		if(overlay != null) {
			// A layer no longer attached here is not disposed; only the reference is dropped.
			if(overlay.getStage() == this) {
				overlay.remove();
				overlay.dispose();
			}

			overlay = null;
		}

		// After the overlay, as clearing the stage detaches it.
		super.dispose();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}
}
