/*
 * Listens for touches on the jump button. On touch down it raises ControlStage's package-private
 * jumpRequested flag, which ControlStage.act reads and clears on its next frame.
 */
package com.cydenex.seeking.light.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class JumpListener extends InputListener {
    private ControlStage owner;
    JumpListener(ControlStage parent) {
        super();
        owner = parent;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        owner.jumpRequested = true;
        return true;  // must return true for touchUp event to occur
    }
}
