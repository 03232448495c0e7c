package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cydenex.seeking.light.screen.GameScreen;

/**
 * Closes the quit dialog; its listener reads the controller field directly.
 */
public final class WindowCloseButton extends Button {
    GameScreen controller;

    public WindowCloseButton(ButtonStyle style, GameScreen controller) {
       super(style);

        this.controller = controller;

        addListener(new WindowCloseListener(this));
    }
}
