/*
 * Each frame, while the attached Seeker's state is anything but NONE, lowers the actor's vertical
 * speed by 0.3 times barWidth times delta. It never finishes, because act always returns false.
 */
package com.cydenex.seeking.light.game.fuel;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.seek.SeekState;
import com.cydenex.seeking.light.game.seek.Seeker;

public class FuelBurnAction extends Action {

    private MessageGroup ship;

    @Override
    public boolean act(float delta) {
        if (getActor() instanceof Seeker) {
            Seeker seeker = (Seeker) getActor();
            if (seeker.getState() != SeekState.NONE) {
                float oldSpeed = ship.getSpeedY();
                // The drop scales with frame time: if barWidth * delta came to 2, a speed of 5
                // would fall to 4.4.
                ship.setSpeedY(oldSpeed - 0.3f *
                        (GameConfig.barWidth * delta));
            }
        }
        return false;
    }

    @Override
    public void setActor(Actor actor) {
        if (actor == null) {
            // Detaching clears the reference, so the old actor's speed is no longer changed.
            ship = null;
        } else {
            // The actor must be both a MessageGroup and a Seeker; otherwise an
            // IllegalArgumentException is thrown before super.setActor, and the action stays
            // unattached.
            Preconditions.checkArgument(actor instanceof MessageGroup);
            Preconditions.checkArgument(actor instanceof Seeker);
            ship = (MessageGroup) actor;
        }
        super.setActor(actor);
    }
}
