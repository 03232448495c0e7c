/*
 * On click, plays the button sound and then switches the given stage screen to its fade-out state.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.screen.ScreenState;
import com.cydenex.seeking.light.screen.StageScreen;

final class BackListener extends ClickListener {
    private StageScreen controller;

    BackListener(StoreButton button, StageScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
	    SoundEffects.playButton();
        // The event is not stopped, so ancestor listeners still receive this click.
        controller.setState(ScreenState.FADE_OUT);
    }
 }
