package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;
import com.cydenex.seeking.light.ui.dialog.SkinSelectDialog;
import com.cydenex.seeking.light.ui.window.HudStage;

final class StatusWindowListener extends ClickListener {
    private StatusWindowButton button;

    StatusWindowListener(StatusWindowButton button) {
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        HudStage ui = button.controller.getMenu();

	    Table controlTable = ui.getQuitDialog();
	    SkinSelectDialog skinTable = ui.getSkinDialog();
	    // Opens the skin panel only when neither it nor the quit dialog is attached. Any other
	    // state sends a close for the skin panel, even when only the quit dialog is open.
	    if (!ui.isAttached(controlTable) && !ui.isAttached(skinTable)) {
            button.controller.receive(Message.create(Message.MessageType.MSG_OPEN_WINDOW, MessageSource.getInstance(), skinTable));
            SoundEffects.playButton();
        } else {
            button.controller.receive(Message.create(Message.MessageType.MSG_CLOSE_WINDOW, MessageSource.getInstance(), skinTable));
        }
        // Stopped in both branches.
        event.stop();
    }
}
