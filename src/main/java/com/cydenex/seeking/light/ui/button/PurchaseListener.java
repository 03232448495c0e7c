/*
 * Click handler bound to one item name that asks the application's platform receiver to buy that
 * item, sending a purchase message with the message source singleton and the stored name.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

final class PurchaseListener extends ClickListener {
    private String purchaseItem;

    PurchaseListener(StoreButton button, String purchaseItem) {
        this.purchaseItem = purchaseItem;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        MainApplication app = MainApplication.getInstance();
        MessageReceiver platform = app.getPlatform();
        // If no platform receiver is set, the click is ignored and the event is left to propagate.
        if (platform != null) {
            platform.receive(Message.create(Message.MessageType.MSG_PURCHASE_ITEM, MessageSource.getInstance(), purchaseItem));
            event.stop();
        }
    }
 }
