/*
 * Base for scene2d groups that move as a unit in a World. It stores per-axis speeds, a bounding
 * range and its own visibility flag, and queues incoming messages in a list for subclasses to
 * handle. Subclasses supply computeTargets and computeMoves; the final wrappers return empty
 * results while the group is hidden, so callers such as GoalCheckAction need no visibility test of
 * their own.
 */
package com.cydenex.seeking.light.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class MessageGroup extends Group implements MessageReceiver {
    /**
     * setVisible and isVisible read and write this field rather than the visibility kept by the
     * scene2d Actor.
     */
    private boolean visible = true;
    protected float maxX = 0.0F;
    /**
     * The minimum bounds start at zero, and nothing in this class changes them.
     */
    protected float minX = 0.0f;
    protected float maxY = 0.0F;
    protected float minY = 0.0f;

    private World map;

    protected LinkedList messages;
    protected float speedX;
    protected float speedY;

    public MessageGroup(World map) {
        this.map = map;
        messages = new LinkedList();
        this.speedX = 0;
        this.speedY = 0;
    }


    public final Set getVisibleTargets() {
        return isVisible() ? computeTargets() : ImmutableSet.of();
    }

    public abstract Set computeTargets();

    public final List getMoves(Direction direction, float begin, float end) {
        // When hidden, the result is a one-element list holding an empty set, not an empty list.
        return isVisible() ? computeMoves(direction, begin, end) : ImmutableList.of(ImmutableSet.of());
    }

    public abstract List computeMoves(Direction direction, float begin, float end);

    @Override
    public final synchronized void receive(Message message) {
        if (!messages.offer(message)) System.err.println("Message " + message + "was not added to message queue of " + this);
    }

    @Override
    public void moveBy(float x, float y) {
        super.moveBy(x, y);
    }

    public final void move(Direction direction, float speed) {
        // Direction constants other than X and Y leave both speeds unchanged.
        switch (direction) {
            case X:
                setSpeedX(speed);
                break;
            case Y:
                setSpeedY(speed);
                break;
        }
    }

    public final float getSpeedAlong(Direction direction) {
        switch (direction) {
            case X:
                return speedX;
            case Y:
                return speedY;
        }
        // Reached only for a direction other than X or Y, and it throws IllegalArgumentException.
        Preconditions.checkArgument(false, "argument 'direction' should be given in enum type 'Direction'");
        return 0.0F;
    }

    /**
     * maxX tracks only widths set through this method.
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        this.maxX = width;
    }

    /**
     * maxY tracks only heights set through this method.
     */
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        this.maxY = height;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final float getMinX() {
        return minX;
    }

    public final float getMaxX() {
        return maxX;
    }

    public final float getMinY() {
        return minY;
    }

    public final float getMaxY() {
        return maxY;
    }

    public float getSpeedX() {
        return speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public final World getMap() {
        // Throws IllegalArgumentException if the group was built with a null World.
        Preconditions.checkArgument(map != null);
        return map;
    }
}
