/*
 * Closes the pause and clear panels and asks the game screen to start the stage after the current
 * one. The next stage key comes from a StageId built on the screen's current map path.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;
import com.cydenex.seeking.light.message.MessageSource;

final class NextButtonListener extends ClickListener {
    private UiLayer owner;

    NextButtonListener(final UiLayer parent) {
        super();
        owner = parent;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y ) {
        owner.hideWidget(owner.pauseTable);
        owner.hideWidget(owner.clearButtons);

        final GameScreen game = owner.game.getGame();
        // The request goes through the game screen's message handling rather than switching stages
        // here.
        game.receive(Message.create(MessageType.MSG_GAME_SCREEN_REQUEST_START, MessageSource.getInstance(), new StageId(game.getMapPath()).getNextKey()));
    }
}
