/*
 * Click handler that asks the application's platform receiver to run an advertisement by sending
 * it a message carrying the message source singleton and the value 25.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

final class AdButtonListener extends ClickListener {
    AdButtonListener(StoreButton button) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        MainApplication app = MainApplication.getInstance();
        MessageReceiver platform = app.getPlatform();
        // With no platform receiver the click does nothing and the event keeps propagating,
        // because stop() runs only after a message was sent.
        if (platform != null) {
            platform.receive(Message.create(Message.MessageType.MSG_RUN_ADVERTISEMENT, MessageSource.getInstance(), 25));
            event.stop();
        }
    }
}
