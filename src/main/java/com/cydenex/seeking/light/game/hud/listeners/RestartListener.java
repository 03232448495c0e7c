/*
 * Handles the retry buttons. It closes the pause and clear panels and asks the game screen to
 * start the current level's file again. The out-of-life panel is closed only when lives remain or
 * lives are infinite.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;
import com.cydenex.seeking.light.message.MessageSource;

final class RestartListener extends ClickListener {
    private UiLayer owner;

    RestartListener(final UiLayer parent) {
        super();
        owner = parent;
    }

    @Override
    public final void clicked( final InputEvent event, final float x, final float y )
    {
        Gdx.app.log("InGameUiLayer", "retryButtonListener acted");

        owner.hideWidget(owner.pauseTable);
        owner.hideWidget(owner.clearButtons);

        // With zero lives and finite lives, the out-of-life panel is left showing, and the restart
        // request is still sent.
        if (LifeManager.getInstance().isInfinite() || LifeManager.getInstance().getLife() > 0) {
            owner.hideWidget(owner.outOfLifeTable);
        }
        // Restarts by the level's own file path, so the same stage reloads.
        owner.game.getGame().receive(Message.create(MessageType.MSG_GAME_SCREEN_REQUEST_START, MessageSource.getInstance(), owner.level.getLevel().getFilePath()));
    }
}
