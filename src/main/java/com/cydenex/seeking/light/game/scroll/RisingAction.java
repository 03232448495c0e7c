package com.cydenex.seeking.light.game.scroll;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.push.VerticalPushAction;
import com.cydenex.seeking.light.game.world.World;

import java.util.Set;

/**
 * Keeps a hidden platform rising until it nears the player. It then shows the platform and hands
 * movement over to a VerticalPushAction.
 */
public class RisingAction extends Action {

    private MessageGroup platform;

    @Override
    public boolean act(float delta) {
        // First go up, then see if we can stop the ascension.
        World map = platform.getMap();

        float oldSpeed = platform.getSpeedY();
        // Move first, then test, so the frame that reaches range has already applied its rise.
        platform.moveBy(0.0f, oldSpeed * (GameConfig.barWidth * delta));

        float playerY = map.getPlayer().getY();

        float minY = Float.POSITIVE_INFINITY;
        for (Rectangle rect : (Set<Rectangle>) platform.computeTargets()) {
            minY = Math.min(rect.getY(), minY);
        }

        // Stays hidden while the lowest target rectangle is above screenHeight + 280 + playerY.
        // With screenHeight 800 and player y 100, the limit is 1180.
        if (minY > GameConfig.screenHeight + 280 + playerY) {
            return false;
        }

        platform.setVisible(true);

        platform.addAction(GameHelper.createAction(VerticalPushAction.class));

        // Returning true ends this action, so the push action is added only once.
        return true;
    }

    @Override
    public void setActor(Actor actor) {
        if (actor != null) {
            Preconditions.checkArgument(actor instanceof MessageGroup);
            platform = (MessageGroup) actor;
            // The platform starts hidden and stays so until it comes within range.
            platform.setVisible(false);
        }

        synchronized (Actions.class) {
            super.setActor(actor);
        }
    }
}
