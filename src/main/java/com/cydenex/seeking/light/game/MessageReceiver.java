/*
 * Receives a Message; the implementers shown queue it for later handling.
 */
package com.cydenex.seeking.light.game;

import com.cydenex.seeking.light.message.Message;

public interface MessageReceiver {

    void receive(Message message);
}
