package com.cydenex.seeking.light.game.push;

import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.MessageGroup;

/**
 * Pushes along X at the owner's horizontal speed. The overlap band runs in Y from depth up to base
 * height.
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
    protected final float getMinEdge(MessageGroup neighbour) {
        return neighbour.getY() + neighbour.getDepth();
    }

    @Override
    protected final float getMaxEdge(MessageGroup neighbour) {
        return neighbour.getY() + neighbour.getBaseHeight();
    }
}
