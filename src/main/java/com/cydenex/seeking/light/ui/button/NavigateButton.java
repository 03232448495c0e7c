/*
 * Button that keeps its game screen in a package-private field for NavigateListener, which reads
 * it on every click; with a 720 by 1280 screen it sits at (-40, -50).
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.screen.GameScreen;

public final class NavigateButton extends Button {
    final GameScreen controller;

    public NavigateButton(ButtonStyle style, GameScreen controller) {
        super(style);

        this.controller = controller;

        addListener(new NavigateListener(this));
        setPosition(-GameConfig.screenWidth / 2 + 320, -GameConfig.screenHeight / 2 + 590);
    }
}
