/*
 * On click, asks the button's receiver to close the button's table, then plays the button sound;
 * the event is not stopped, and nothing checks whether the table is attached.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

final class TableCloseListener extends ClickListener {
    private TableCloseButton button;

    TableCloseListener(TableCloseButton button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        button.screen.receive(Message.create(Message.MessageType.MSG_CLOSE_WINDOW, MessageSource.getInstance(), button.table));
        SoundEffects.playButton();
    }
 }
