/*
 * Button that stores its game screen for StatusWindowListener and places itself at (-screenWidth/2
 * + 20, screenHeight/2 - 100); with a 720 by 1280 screen that is (-340, 540).
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.screen.GameScreen;

public final class StatusWindowButton extends Button {
    final GameScreen controller;

    public StatusWindowButton(ButtonStyle style, GameScreen controller) {
        super(style);

        this.controller = controller;

        addListener(new StatusWindowListener(this));
        setPosition(-GameConfig.screenWidth/2 + 20, GameConfig.screenHeight/2 - 100);

    }
}
