package com.cydenex.seeking.light.game.push;

import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.MessageGroup;

/**
 * Pushes along X at the owner's horizontal speed. The overlap band runs in Y from minY up to maxY.
 */
public class HorizontalPushAction extends PushAction {
    @Override
    protected final Direction getAxis() {
        return Direction.X;
    }

    @Override
    protected final float getMoveDistance() {
        return owner.getSpeedX();
    }

    @Override
    protected final float getMinEdge(MessageGroup mover) {
        return mover.getY() + mover.getMinY();
    }

    @Override
    protected final float getMaxEdge(MessageGroup mover) {
        return mover.getY() + mover.getMaxY();
    }
}
