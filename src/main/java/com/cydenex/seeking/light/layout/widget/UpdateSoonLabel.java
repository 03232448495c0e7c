package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.cydenex.seeking.light.GameConfig;

/**
 * Label of "Update Soon" that fades in during one second and
 * fades out during the next one
 */
public final class UpdateSoonLabel extends Label {
	
	private float elapsed = 0f;

	public UpdateSoonLabel(Skin skin) {
		super("Update soon... ", skin);
		setPosition(-105, GameConfig.screenHeight / 2 - 80);
		getColor().a = 0;
	}

	@Override
	public final void act(float delta) {
		elapsed += delta;
		// Alpha rises over 0–1s and falls over 1–2s; at 1.5s it is 0.5.
		if(elapsed <= 1f) {
			getColor().a = Math.min(elapsed, 1);
		} else if(elapsed <= 2f) {
			getColor().a = Math.max(2f - elapsed, 0);
		} else {
			getColor().a = 0f;
		}
	}
	
	/**
	 * Restarting the timer replays the fade from transparent.
	 */
	public final void reset() {
		elapsed = 0f;
	}
}
