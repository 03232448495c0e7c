/*
 * On click, sets the game screen's world stage to its fade-out phase and then plays the button
 * sound; the event is not stopped, so ancestors still see the click.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.ui.window.WorldPhase;

public final class ShowPanelListener extends ClickListener {
    private GameScreen controller;

    public ShowPanelListener(GameScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        controller.getWorldStage().setPhase(WorldPhase.FADE_OUT);

        SoundEffects.playButton();
    }
}
