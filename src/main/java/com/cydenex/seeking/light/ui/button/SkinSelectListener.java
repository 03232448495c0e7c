/*
 * Click handler for an unlocked skin button: saves its image path under the character_skin
 * preference, plays the button sound, then resets the skin grid so that only the clicked button
 * stays checked and untouchable.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.screen.GameScreen;

final class SkinSelectListener extends ClickListener {
	private SkinButton button;
    private Preferences preferences;
    private String imagePath;
    private GameScreen controller;

    SkinSelectListener(SkinButton button, Preferences preferences, String imagePath, GameScreen controller) {
        this.button = button;
        this.preferences = preferences;
        this.imagePath = imagePath;
        this.controller = controller;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        preferences.putString("character_skin", imagePath);
    	// Flushing at once persists the choice; SkinButton's constructor reads the same key to
    	// decide which button starts checked.
    	preferences.flush();

		SoundEffects.playButton();

        Table skinGrid = controller.getMenu().getSkinDialog().getSkinGrid();
        // Every grid cell is cast to SkinButton, so the grid must hold only skin buttons, and
        // locked ones are re-enabled as well.
        for (int i = 0; i < skinGrid.getCells().size; i++) {
            SkinButton skinSelectButton = (SkinButton) skinGrid.getCells().get(i).getActor();
            if (skinSelectButton != button) skinSelectButton.setChecked(false);
	        skinSelectButton.setTouchable(Touchable.enabled);
        }
	    // Disabling touch last overrides the enable the loop gave the clicked button itself.
	    button.setTouchable(Touchable.disabled);
    }
 }
