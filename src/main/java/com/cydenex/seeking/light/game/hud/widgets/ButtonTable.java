/*
 * Table that builds one Button per ButtonSpec, each styled from the spec's atlas path plus the
 * shared up and down asset names, and adds them in spec order, after an optional leading label.
 * Direction Y starts a new row after the label and after each button, which stacks them
 * vertically. Any other direction keeps everything in one row. The built buttons are kept so that
 * disposeTextures can release the texture behind each button's background.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.layout.Bounds;

import java.util.ArrayList;
import java.util.List;

public class ButtonTable extends Table {

    /**
     * Holds only the created Buttons, in the order they were added, and never the label.
     */
    private List buttons;

    ButtonTable(List<ButtonSpec> buttonSpecs, String upAsset, String downAsset,
                Direction direction) {
        this(null, buttonSpecs, upAsset, downAsset, direction);
    }

    ButtonTable(Label label, List<ButtonSpec> buttonSpecs, String upAsset, String downAsset,
                Direction direction) {

        this.buttons = new ArrayList();

        if (label != null) {
            this.add(label);
            if (direction == Direction.Y) {
                this.row();
            }
        }
        List<ButtonSpec> buttonSpecList = buttonSpecs;

        for (ButtonSpec spec : buttonSpecList) {
            String atlasPath = spec.atlasPath;
            ClickListener listener = spec.listener;
            Button button = new Button(GameHelper.createButtonStyle(atlasPath, upAsset, downAsset));

            button.addListener(listener);
            if (spec.name != null) {
                button.setName(spec.name);
            }
            // Zero means no alignment was given, so the button keeps its default.
            if (spec.align != 0) {
                button.align(spec.align);
            }
            Bounds padding = spec.padding;
            if (padding != null) {
                button.pad(padding.left, padding.bottom, padding.right, padding.top);
            }

            this.add(button);
            if (direction == Direction.Y) {
                this.row();
            }
            buttons.add(button);
        }
    }

    public void disposeTextures() {
        for (Object button : buttons) {
            // Each background is cast to TextureRegionDrawable; any other drawable type throws
            // ClassCastException here.
            TextureRegionDrawable dr = (TextureRegionDrawable) ((Button) button).getBackground();
            dr.getRegion().getTexture().dispose();
        }
    }
}
