/*
 * Button with two set-ups: the style-only constructor attaches ExitListener to quit the
 * application, and the controller constructor anchors the top edge at (0, screenHeight/2 - 120)
 * and passes GameConfig.nextPage to a PageArrowListener.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.layout.widget.PageArrowListener;
import com.cydenex.seeking.light.screen.GameScreen;

public class ExitButton extends Button {
    public ExitButton(ButtonStyle style) {
        super(style);

        addListener(new ExitListener(this));
    }

    public ExitButton(ButtonStyle style, GameScreen controller) {
        super(style);

        setPosition(0, GameConfig.screenHeight / 2 - 120, Align.top);

        addListener(new PageArrowListener(controller, GameConfig.nextPage));
    }
 }
