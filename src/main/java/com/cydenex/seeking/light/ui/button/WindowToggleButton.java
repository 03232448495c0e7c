/*
 * Button that stores its game screen for WindowToggleListener and anchors its bottom-right corner
 * at (screenWidth/2 - 20, -screenHeight/2 + 20); with a 720 by 1280 screen that is (340, -620).
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.screen.GameScreen;

public final class WindowToggleButton extends Button {
    final GameScreen controller;

    public WindowToggleButton(ButtonStyle style, GameScreen controller) {
        super(style);

        this.controller = controller;

        addListener(new WindowToggleListener(this));
        setPosition(GameConfig.screenWidth/2 - 20, -GameConfig.screenHeight/2 + 20, Align.bottomRight);

    }
}
