/*
 * Checks the level goal each time it acts: if any rectangle its group currently exposes overlaps
 * the World's clear area, it sends a game-cleared message to the World. It never reports itself
 * finished, so it keeps checking on every frame the actor acts.
 */
package com.cydenex.seeking.light.game.goal;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.clear.ClearRectSprite;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.Set;

public class GoalCheckAction extends Action {
    private MessageGroup target;

    @Override
    public boolean act(float delta) {
        World map = target.getMap();

        ClearRectSprite clearRect = map.getClearRect();

        Set sourceTargets = target.getVisibleTargets();
        Set clearTargets = ImmutableSet.of(clearRect);
        boolean overlapping = false;

        cleared:
        for (Object sourceObject : sourceTargets) {
            Rectangle sourceRect = (Rectangle) sourceObject;

            for (Object clearObject : clearTargets) {
                Rectangle clearBounds = (Rectangle) clearObject;

                // Strict comparisons mean rectangles that only share an edge do not overlap: a
                // source at x 0 with width 10 and a clear area at x 10 gives 10 > 10, which is
                // false.
                if (!(sourceRect.getX() < clearBounds.getX() + clearBounds.getWidth() && sourceRect.getX() + sourceRect.getWidth() > clearBounds.getX()))
                    continue;

                // 条件を満たせば交わる
                if (!(sourceRect.getY() < clearBounds.getY() + clearBounds.getHeight() && sourceRect.getY() + sourceRect.getHeight() > clearBounds.getY()))
                    continue;

                overlapping = true;
                // One overlap is enough, so the labelled break leaves both loops.
                break cleared;
            }
        }

        if (overlapping) {
            Message message = Message.create(Message.MessageType.MSG_GAME_CLEARED, target, target);
            map.receive(message);
        }

        return false;
    }

    @Override
    public void setActor(Actor actor) {
        if (actor != null) {
            // A null actor, passed when the action is removed, skips the check and leaves the old
            // target in place.
            Preconditions.checkArgument(actor instanceof MessageGroup);
            this.target = (MessageGroup) actor;
        }
        super.setActor(actor);
    }
}
