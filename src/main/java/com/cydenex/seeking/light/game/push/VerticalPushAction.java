package com.cydenex.seeking.light.game.push;

import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.MessageGroup;

/**
 * Pushes along Y at the owner's vertical speed. The overlap band runs in X from minX up to maxX.
 */
public class VerticalPushAction extends PushAction {
    @Override
    protected final Direction getAxis() {
        return Direction.Y;
    }

    @Override
    protected final float getMoveDistance() {
        return owner.getSpeedY();
    }

    @Override
    protected final float getMinEdge(MessageGroup mover) {
        return mover.getX() + mover.getMinX();
    }

    @Override
    protected final float getMaxEdge(MessageGroup mover) {
        return mover.getX() + mover.getMaxX();
    }
}
