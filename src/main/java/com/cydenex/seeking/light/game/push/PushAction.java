/*
 * Abstract per-frame action that moves its owner along one axis by the owner's speed and resolves
 * contact with three sets of classes read from the map's event bus when the action is attached.
 * Blocking neighbours cut the move short and clamp the speed, and the owner is told of each hit.
 * Colliding neighbours get collision and speed messages. Pushed neighbours make the owner back
 * off, snap to a 40-unit grid and ask the neighbour to append it. Subclasses supply the axis, the
 * speed, and the band edges used to pick a neighbour's rectangles.
 */
package com.cydenex.seeking.light.game.push;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.FloatUtils;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class PushAction extends Action {

    /**
     * Package-private so subclasses can read the owner's speed and position; it is always the same
     * object as getActor().
     */
    MessageGroup owner;

    /**
     * Looked up once in setActor for the owner's runtime class.
     */
    private Set<Class<? extends MessageGroup>> pushedClasses;
    private Set<Class<? extends MessageGroup>> blockingClasses;
    private Set<Class<? extends MessageGroup>> collidingClasses;

    @Override
    public boolean act(float delta) {
        Actor actor = getActor();
        // act requires setActor to have run with a non-null actor; otherwise an
        // IllegalArgumentException is thrown.
        Preconditions.checkArgument(actor != null);
        Preconditions.checkArgument(actor == owner);

        float totalMove = getMoveDistance();
        // With zero speed the frame does nothing: no move, no collision checks and no messages.
        if (FloatUtils.isNearZero(totalMove)) return false;

        Direction axis = getAxis();
        // Speed times barWidth times delta; a speed of 2 with barWidth * delta of 5 gives a move
        // of 10.
        float move = totalMove * (GameConfig.barWidth * delta);

        // Only allow moving at most this much.
        float maxResidual = 0.0f;
        // For totalMove -3, sign is -1 and originalSpeed is the magnitude 3.
        int sign = totalMove >= 0 ? 1 : -1;

        float originalSpeed = sign * totalMove;
        float newSpeed = originalSpeed;

        for (Class<? extends MessageGroup> cls : blockingClasses) {
            List<? extends MessageGroup> neighbours =
                    owner.getMap().getObjects(cls);

            for (MessageGroup neighbour : neighbours) {
                if (owner == neighbour) continue;

                float overlap = measureOverlap(
                        owner, neighbour, axis, move, totalMove >= 0);
                // Keeps the deepest penetration across all blocking neighbours, measured with the
                // move already applied.
                maxResidual = Math.max(maxResidual, overlap);
                if (!FloatUtils.isNearZero(overlap)) {
                    // The speed is clamped to the slowest blocker in the direction of motion. For
                    // an owner at +3 and a blocker at +1, newSpeed becomes 1; a blocker at -2
                    // gives -2.
                    newSpeed = Math.min(sign * neighbour.getSpeedAlong(axis),
                            newSpeed);

                    // Tell the owner which neighbour it hit.
                    owner.receive(
                            Message.create(Message.MessageType.MSG_WEAK_COLLISION,
                                    MessageSource.getInstance(),
                                    neighbour));
                }
            }
        }

        // The residual takes the sign of the movement.
        float signedResidual = totalMove >= 0 ? maxResidual : -maxResidual;

        // The owner moves by move minus the residual, so a move of 10 with a residual of 4
        // advances it 6.
        moveAlongAxis(owner, axis, move, signedResidual);
        // The clamped speed gets its sign back; with no blocker, totalMove -3 yields -3 again.
        owner.move(axis, newSpeed * sign);

        // The first collision pass sends MSG_ADJUST_SPEED too, and keeps each neighbour's overlap
        // to offset the second pass.
        Map<MessageGroup, Float> collideMap =
                collideWithNeighbours(axis, totalMove, null, true);

        for (Class<? extends MessageGroup> cls : pushedClasses) {
            List<? extends MessageGroup> neighbours =
                    owner.getMap().getObjects(cls);

            for (MessageGroup neighbour : neighbours) {
                if (owner == neighbour) continue;

                // Zero distance measures the overlap left after the owner has already moved.
                float overlap = measureOverlap(
                        owner, neighbour, axis, 0, totalMove >= 0);
                overlap = totalMove >= 0 ? overlap : -overlap;
                if (!FloatUtils.isNearZero(overlap)) {
                    // Moving by 0 - overlap backs the owner out of the pushed neighbour.
                    moveAlongAxis(owner, axis, 0, overlap);

                    float offset;

                    // Align the owner to the 40-unit grid along the axis.
                    switch (axis) {
                        case X: {
                            float prevX = owner.getX();
                            // The snap is to the nearest multiple of 40: x 57 gives round(1.425) =
                            // 1, so 40 and an offset of -17; x 61 gives 80 and an offset of +19.
                            owner.setX(Math.round(prevX / 40.0f) * 40);
                            offset = owner.getX() - prevX;
                            break;
                        }
                        case Y: {
                            float prevY = owner.getY();
                            owner.setY(Math.round(prevY / 40.0f) * 40);
                            offset = owner.getY() - prevY;
                            break;
                        }
                        default:
                            offset = 0.f;
                            // Any axis other than X or Y throws here.
                            Preconditions.checkArgument(false);
                    }

                    neighbour.receive(
                            Message.create(Message.MessageType.MSG_APPEND_ME,
                                    owner, owner));

                    // The second collision pass uses the snap-and-backoff shift as its movement
                    // and first-pass overlaps as per-neighbour offsets. It sends no speed
                    // messages, and its result is discarded.
                    collideWithNeighbours(axis, offset - overlap,
                            collideMap, false);
                }
            }
        }

        return false;
    }

    @Override
    public void setActor(Actor actor) {
        if (actor != null) {
            Preconditions.checkArgument(actor instanceof MessageGroup);
            owner = (MessageGroup) actor;

            World map = owner.getMap();
            // The sets depend on the owner's runtime class, so subclasses of one group may get
            // different sets.
            pushedClasses = map.getEventBus().getPushedClasses(owner.getClass());
            blockingClasses = map.getEventBus().getBlockingClasses(owner.getClass());
            collidingClasses = map.getEventBus().getCollidingClasses(owner.getClass());
        } else {
            owner = null;
        }

        // The attach happens under a lock on Actions.class, so it is serialised with any other
        // code that holds that lock.
        synchronized (Actions.class) {
            super.setActor(actor);
        }
    }

    /**
     * Moves by init minus delta along the axis only; any other axis leaves the actor in place.
     */
    private static void moveAlongAxis(Actor actor, Direction axis,
                                        float init, float delta) {
        switch (axis) {
            case X: actor.moveBy(init - delta, 0.f); break;
            case Y: actor.moveBy(0.f, init - delta); break;
        }
    }

    private float measureOverlap(MessageGroup mover, MessageGroup other, Direction axis,
                                 float dist, boolean positive) {
        float maxOverlap = 0.f;

        // Takes the largest overlap over every rectangle set the other object returns for the
        // mover's band; an empty list yields 0.
        List<Set<Rectangle>> moves = other.getMoves(axis, getMinEdge(mover), getMaxEdge(mover));
        for (Set<Rectangle> move : moves) {
            float overlap = GameHelper.maxOverlap(mover.getVisibleTargets(), move,
                    axis, dist, positive);
            maxOverlap = Math.max(overlap, maxOverlap);
        }

        return maxOverlap;
    }

    private Map<MessageGroup, Float> collideWithNeighbours(Direction axis,
                                                   float totalMove,
                                                   Map<MessageGroup, Float> filterMap,
                                                   boolean notify) {
        // A new map is built on each call. A neighbour listed under more than one colliding class
        // ends up holding its last overlap.
        Map<MessageGroup, Float> collided = new HashMap<MessageGroup, Float>();

        for (Class<? extends MessageGroup> cls : collidingClasses) {
            List<? extends MessageGroup> neighbours =
                    owner.getMap().getObjects(cls);

            for (MessageGroup neighbour : neighbours) {
                if (owner == neighbour) continue;

                float offset;
                if (filterMap != null) {
                    Optional<Float> val
                            = Optional.fromNullable(filterMap.get(neighbour));
                    // Neighbours missing from the filter map get a zero offset.
                    offset = val.or(0.0f);
                } else {
                    offset = 0.0f;
                }

                float overlap = measureOverlap(
                        owner, neighbour, axis, -offset, totalMove >= 0);
                // The overlap is stored with the sign of the movement, so a leftward move records
                // a negative overlap.
                overlap = totalMove >= 0 ? overlap : -overlap;
                if (!FloatUtils.isNearZero(overlap)) {
                    Vector2 dist = Direction.toVector(axis, overlap);
                    neighbour.receive(
                            Message.create(Message.MessageType.MSG_COLLISION,
                                    owner, dist));
                    collided.put(neighbour, overlap);

                    if (notify) {
                        // In the first pass roll carries the owner's speed, not the per-frame
                        // distance.
                        Vector2 roll = Direction.toVector(axis, totalMove);
                        neighbour.receive(
                                Message.create(Message.MessageType.MSG_ADJUST_SPEED,
                                        owner, roll));
                    }
                }
            }
        }

        return collided;
    }

    protected abstract float getMinEdge(MessageGroup mover);
    protected abstract float getMaxEdge(MessageGroup mover);
    protected abstract float getMoveDistance();
    protected abstract Direction getAxis();
}
