/*
 * On a click, replaces the current screen with a new GameScreen for stage 1, then plays the button
 * sound; the cast requires the application listener to be a Game.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;

final class PlayClickListener extends ClickListener {

	PlayClickListener(TitleScreen titleScreen) {
		super();
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		((Game) Gdx.app.getApplicationListener()).setScreen(
				new GameScreen(1));

		SoundEffects.playButton();
	}
}
