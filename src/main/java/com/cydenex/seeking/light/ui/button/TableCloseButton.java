/*
 * Button holding a table and the receiver that manages it; its listener sends that receiver a
 * close-window message for the table on each click.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cydenex.seeking.light.game.MessageReceiver;

public final class TableCloseButton extends Button {
    Table table;
    MessageReceiver screen;

    public TableCloseButton(ButtonStyle style, Table table, MessageReceiver screen) {
        super(style);

        this.table = table;
        this.screen = screen;
        addListener(new TableCloseListener(this));
    }
}
