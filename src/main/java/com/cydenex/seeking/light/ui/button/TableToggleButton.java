package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cydenex.seeking.light.screen.GameScreen;

/**
 * Toggles the life popup through its listener, which reads the controller field.
 */
public final class TableToggleButton extends Button {
    final GameScreen controller;

    public TableToggleButton(ButtonStyle style, GameScreen controller) {
       super(style);

        this.controller = controller;

        addListener(new TableToggleListener(this));

    }
}
