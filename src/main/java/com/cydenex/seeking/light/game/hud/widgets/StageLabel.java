/*
 * Label for a stage level that takes no touch input. A boss level shows that stage's boss name,
 * enlarged and in red. Any other level shows "stage - level" at scale 1.2.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.cydenex.seeking.light.GameConfig;

public final class StageLabel extends Label {
    public static StageLabel create(Skin skin, int stageNumber, String level) {
        return new StageLabel(skin, stageNumber, level);
    }

    private StageLabel(Skin skin, int stageNumber, String level) {
        super("", skin);
        if ("boss".equals(level)) {
            // stageNumber is 1-based: stage 1 reads bossNames index 0.
            String name = GameConfig.bossNames.get(stageNumber-1);
            this.setText(name);
            this.setFontScale(1.4f);
            this.setColor(Color.RED);
        } else {
            // The level text must parse as an integer. Parsing drops leading zeros, so stage 2
            // with level "07" reads "2 - 7", and non-numeric text throws NumberFormatException.
            level = !level.equals("boss") ? String.valueOf(Integer.parseInt(level)) : level;
            String text = String.format("%d - %s", stageNumber, level);
            this.setText(text);
            this.setFontScale(1.2f);
        }
        this.setTouchable(Touchable.disabled);
    }
}
