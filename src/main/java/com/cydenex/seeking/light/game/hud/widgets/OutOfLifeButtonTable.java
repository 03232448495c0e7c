/*
 * ButtonTable used by the out-of-life panel, built from the given specs, up and down assets, and
 * direction.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.cydenex.seeking.light.common.Direction;

import java.util.List;

final class OutOfLifeButtonTable extends ButtonTable {
    OutOfLifeButtonTable(OutOfLifePanel panel, List<ButtonSpec> buttonSpecs,
                         String up, String down, Direction direction) {
        super(buttonSpecs, up, down, direction);
    }
}
