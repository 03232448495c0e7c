/*
 * Button class with four constructors, each attaching a different click listener: style-only runs
 * an advertisement, StageScreen fades that screen out, GameScreen passes GameConfig.previousPage
 * to a PageArrowListener, and String buys the named item.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.layout.widget.PageArrowListener;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.screen.StageScreen;

public class StoreButton extends Button {
    public StoreButton(ButtonStyle style) {
        super(style);

        addListener(new AdButtonListener(this));
    }

    public StoreButton(ButtonStyle style, StageScreen controller) {
        super(style);
        
        // After super the button is sized to its style's preferred height, so its top edge lands
        // 10 units below the screen height.
        float height = getHeight();
        setPosition(10f, GameConfig.screenHeight - height - 10f);

        addListener(new BackListener(this, controller));
    }

    public StoreButton(ButtonStyle style, GameScreen controller) {
        super(style);
        
        setPosition(0, -GameConfig.screenHeight / 2 + 120, Align.bottom);

        addListener(new PageArrowListener(controller, GameConfig.previousPage));
    }

    public StoreButton(ButtonStyle style, String purchaseItem) {
        super(style);

        addListener(new PurchaseListener(this, purchaseItem));
    }
 }
