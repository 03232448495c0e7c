/*
 * On click, reads the controller from its NavigateButton and asks that screen's world stage to
 * swap level, handing it the screen's world; the controller is looked up at click time, not
 * cached.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.screen.GameScreen;

final class NavigateListener extends ClickListener {
    private NavigateButton button;

    NavigateListener(NavigateButton button) {
        this.button = button;
    }

    @Override public final void clicked(InputEvent event, float x, float y) {
        GameScreen controller = button.controller;
        controller.getWorldStage().swapLevel(controller.getWorld());
    }
}
