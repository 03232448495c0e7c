/*
 * Click handler that, on every click, fetches the platform receiver from the application singleton
 * and sends it a run-advertisement message tagged with the shared message source. Nothing is sent
 * while no platform is set.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

/**
 * Asks the platform to run an advertisement, with a payload of 25.
 */
final class AdvertisementListener extends ClickListener {

    AdvertisementListener(UiLayer dialog) {

    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The platform is looked up on each click rather than stored, so a platform set after this
        // listener is built is still reached.
        MessageReceiver platform = MainApplication.getInstance().getPlatform();
        if (platform != null) {
            platform.receive(Message.create(Message.MessageType.MSG_RUN_ADVERTISEMENT, MessageSource.getInstance(), 25));
        }
    }
}
