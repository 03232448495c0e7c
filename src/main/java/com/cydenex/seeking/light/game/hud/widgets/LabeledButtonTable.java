/*
 * ButtonTable whose first cell is a stage label. create builds that label through StageLabel from
 * the skin, stage number and level text. It then hands the label, the specs, the assets and the
 * direction to the ButtonTable constructor, which places the label before the buttons.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.cydenex.seeking.light.common.Direction;

import java.util.List;

public final class LabeledButtonTable extends ButtonTable {
    public static LabeledButtonTable create(Skin skin, int stageNumber, String levelText, List<ButtonSpec> buttonSpecs,
                                            String upAsset, String downAsset, Direction direction) {
        return new LabeledButtonTable(StageLabel.create(skin, stageNumber, levelText), buttonSpecs, upAsset, downAsset,
                direction);
    }

    private LabeledButtonTable(Label levelLabel, List<ButtonSpec> buttonSpecs, String upAsset, String downAsset,
                               Direction direction) {
        super(levelLabel, buttonSpecs, upAsset, downAsset, direction);
    }
}
