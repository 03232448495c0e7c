package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.screen.GameScreen;

/**
 * Arrow listener that switches the shown world page
 */
public final class PageArrowListener extends ClickListener {

	private int page;
	private GameScreen window;
	
	public PageArrowListener(GameScreen stageSelectWindow, int page)
	{
		this.page = page;
		this.window = stageSelectWindow;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		/*
		 * on the last world the forward arrow only notifies the hud
		 */
		if(page == GameConfig.nextPage && window.getWorld() == 4) {
			window.getWorldStage().showOverlay();
		}
		
		// Worlds run from 1 to 4. The nextPage arrow moves forward and the previousPage arrow
		// moves back; at either end the world and sound stay unchanged.
		if(page == GameConfig.nextPage && window.getWorld() < 4) {
			// The current world's page is shown before the world number changes.
			window.getWorldStage().restoreTheme(window.getWorld(), true);
			window.setWorld(window.getWorld() + 1);
			SoundEffects.playButton();
		} else if(page == GameConfig.previousPage && window.getWorld() > 1) {
			window.getWorldStage().restoreTheme(window.getWorld(), true);
			window.setWorld(window.getWorld() - 1);
			SoundEffects.playButton();
		}
	}
}
