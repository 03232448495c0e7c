/*
 * Each frame, tests every item in the ship's map for overlap with the ship along X. For each
 * overlapping item it sends MSG_PICKED_ITEM to the map and plays the pickup sound. Unlike the
 * destruct check, it ignores visibility and collided flags, and it never completes.
 */
package com.cydenex.seeking.light.game.item;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.enemy.EnemySprite;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.List;

public class ItemPickupAction extends Action {

    private MessageGroup ship;

    @Override
    public boolean act(float delta) {
        // setActor must have been called with a non-null actor first; otherwise ship is null here.
        World map = ship.getMap();

        for (EnemySprite item : (List<EnemySprite>) map.getItems()) {
            // The overlap is measured at zero distance with the positive flag set, along X instead
            // of Y.
            float overlap = GameHelper.maxOverlap(
                    ship.computeTargets(), item.computeTargets(),
                    Direction.X, 0.f, true);
            if (!FloatUtils.isNearZero(overlap)) {
                // One message and one sound go out per overlapping item, every frame it still
                // overlaps, unless the map removes it in response.
                map.receive(
                        Message.create(Message.MessageType.MSG_PICKED_ITEM,
                                ship, item));

                SoundEffects.playPickup();
            }
        }

        return false;
    }

    @Override
    public void setActor(Actor actor) {
        if (actor != null) {
            Preconditions.checkArgument(actor instanceof MessageGroup);
            ship = (MessageGroup) actor;
        }

        super.setActor(actor);
    }
}
