/*
 * Click handler that looks up the life popup from the game screen's menu on each click and sends
 * the screen an open or close message for it, depending on whether the menu has it attached.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;
import com.cydenex.seeking.light.ui.window.HudStage;

final class TableToggleListener extends ClickListener {
    private TableToggleButton button;

    TableToggleListener(TableToggleButton button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        HudStage ui = button.controller.getMenu();
        Table lifePopup = ui.getLifePopup();
        // Opens the life popup when detached and closes it otherwise. Unlike the quit-dialog
        // toggle, neither branch plays a sound.
        if (!ui.isAttached(lifePopup)) {
            button.controller.receive(Message.create(Message.MessageType.MSG_OPEN_WINDOW, MessageSource.getInstance(), lifePopup));
        } else {
            button.controller.receive(Message.create(Message.MessageType.MSG_CLOSE_WINDOW, MessageSource.getInstance(), lifePopup));
        }
        // Stopping the event keeps the button's ancestors from also handling this click.
        event.stop();
    }
 }
