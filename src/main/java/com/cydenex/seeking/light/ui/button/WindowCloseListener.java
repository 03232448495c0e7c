package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;
import com.cydenex.seeking.light.ui.window.HudStage;

final class WindowCloseListener extends ClickListener {
    private WindowCloseButton button;

    WindowCloseListener(WindowCloseButton button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        HudStage menu = button.controller.getMenu();        
        // Always asks to close the quit dialog, attached or not. The event is not stopped, so
        // ancestors still see the click.
        button.controller.receive(Message.create(Message.MessageType.MSG_CLOSE_WINDOW, MessageSource.getInstance(), menu.getQuitDialog()));
        SoundEffects.playButton();
    }
}
