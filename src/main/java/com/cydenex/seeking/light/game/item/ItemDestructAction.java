/*
 * Each frame, while the ship is visible, checks every item in the ship's map for overlap with the
 * ship along Y. For each item that overlaps and is already marked collided, it sends
 * MSG_DESTRUCTED_ITEM to the map and logs it. It never completes, since act returns false, and it
 * needs setActor with a non-null actor before the first act.
 */
package com.cydenex.seeking.light.game.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.enemy.EnemySprite;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.List;

public class ItemDestructAction extends Action {

    private MessageGroup ship;

    @Override
    public boolean act(float delta) {
        // A hidden ship skips all checks, so no destruction messages are sent for that frame.
        if (ship.isVisible()) {
            World map = ship.getMap();

            // The map's item list is cast unchecked, so every element must be an EnemySprite or
            // the loop throws ClassCastException.
            for (EnemySprite item : (List<EnemySprite>) map.getItems()) {
                // The distance is zero, so only overlap at the current positions counts, not
                // overlap after a move.
                float overlap = GameHelper.maxOverlap(
                        ship.computeTargets(), item.computeTargets(),
                        Direction.Y, 0.f, false);
                if (!FloatUtils.isNearZero(overlap)) {
                    // Overlap alone is not enough; an item that overlaps but is not flagged
                    // collided is left alone this frame.
                    if (item.isCollided()) {
                        map.receive(
                                Message.create(Message.MessageType.MSG_DESTRUCTED_ITEM,
                                        ship, item));
                        Gdx.app.log("ItemDestructor", "removed item");
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void setActor(Actor actor) {
        // A null actor leaves ship pointing at the previous actor, and only super.setActor is
        // cleared.
        if (actor != null) {
            Preconditions.checkArgument(actor instanceof MessageGroup);
            ship = (MessageGroup) actor;
        }

        super.setActor(actor);
    }
}
