/*
 * The menu and its quit dialog are fetched on every click, and attachment picks the message: a
 * detached dialog gets an open request plus the button sound, an attached one gets a silent close
 * request.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;
import com.cydenex.seeking.light.ui.window.HudStage;

/**
 * Toggles the quit dialog of the controller's menu.
 */
final class WindowToggleListener extends ClickListener {
    private WindowToggleButton button;

    WindowToggleListener(WindowToggleButton button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        HudStage ui = button.controller.getMenu();
        Table controlTable = ui.getQuitDialog();
        if (!ui.isAttached(controlTable)) {
            button.controller.receive(Message.create(Message.MessageType.MSG_OPEN_WINDOW, MessageSource.getInstance(), controlTable));
            SoundEffects.playButton();
        } else {
            button.controller.receive(Message.create(Message.MessageType.MSG_CLOSE_WINDOW, MessageSource.getInstance(), controlTable));
        }
        // Stopping the event in both branches keeps the button's ancestors from handling the same
        // click.
        event.stop();
    }
}
