/*
 * Gives an enemy block a vertical push and records whether it has touched an obstacle. It draws
 * itself from a looping animation cut from a sprite sheet. The constructor attaches a
 * VerticalPushAction and sets a downward-signed speed from the tile group. Each act first drains
 * the message queue inherited from BlockGroup, then lets super.act run the actions, so a collision
 * message is reflected in isCollided before this frame's movement. The sprite owns the sheet
 * texture, and both clear and dispose release it.
 */
package com.cydenex.seeking.light.game.enemy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.google.common.collect.ImmutableList;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.data.tile.ItemTileGroup;
import com.cydenex.seeking.light.data.tile.TileGroup;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.push.VerticalPushAction;
import com.cydenex.seeking.light.game.block.BlockGroup;
import com.cydenex.seeking.light.game.block.BlockSpec;
import com.cydenex.seeking.light.game.obstacle.ObstacleGroup;
import com.cydenex.seeking.light.game.render.TextureEntry;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.List;

public class EnemySprite extends BlockGroup implements Disposable {
    private Texture texture;
    private Animation animation;

    private boolean collided = false;
    private VerticalPushAction movementAction;

    public EnemySprite(ItemTileGroup tiles, World world) {
        super(tiles, world);
        movementAction = GameHelper.createAction(VerticalPushAction.class);

        // The speed is negated from the tile group's value. For example, a speed of 3 gives speedY
        // -3.
        setSpeedY(-tiles.getSpeed());
        // The action is attached after the speed is set, so it is in place for the first act.
        addAction(movementAction);
    }

    @Override
    protected final void applySpec(TileGroup tiles) {
        // The texture belongs to this sprite and is released in clear and dispose.
        texture = new Texture(tiles.getBackground().getPath());

        // The sheet is cut into 40x40 cells, and only the first row becomes frames. For example, a
        // 160x40 sheet gives 4 frames.
        TextureRegion[][] regions = TextureRegion.split(texture, 40, 40);
        // Frames advance 12 times per second and loop. At time 0.5 s the frame index is floor(0.5
        // * 12) = 6, which wraps to 6 mod 4 = 2 for a 4-frame row.
        animation = new Animation(1.0f / 12.0f, Array.with(regions[0]), PlayMode.LOOP);
    }

    @Override
    protected final TextureEntry createHandle(BlockSpec spec) {
        return null;
    }

    @Override
    public void act(float delta) {
        // Drain all pending messages before moving
        for (Message message; (message = (Message) messages.poll()) != null; ) {

            final Message.MessageType type = message.type;
            final Object payload = message.payload;
            switch (type) {
                case MSG_WEAK_COLLISION:
                    // The payload is checked against MessageGroup before the cast below.
                    Message.checkPayloadType(type, MessageGroup.class);
                    final MessageGroup collision = (MessageGroup) payload;

                    // Only obstacles set the flag; weak collisions with any other group are
                    // ignored. Once set, collided stays true, because nothing shown here clears
                    // it.
                    if (collision instanceof ObstacleGroup) {
                        collided = true;
                    }
                    break;

                default:
            }
        }

        // Runs after the queue is drained, so the pushes and other actions see this frame's
        // collision state.
        super.act(delta);
    }

    @Override
    public void clear() {
        super.clear();
        texture.dispose();
    }

    @Override
    public final List computeMoves(Direction direction, float begin, float end) {

        // Direction, begin and end are ignored; the result is always a one-element list of the
        // computed targets.
        return ImmutableList.of(computeTargets());
    }

    public final TextureRegion getFrame(float time) {
        // Because the play mode is LOOP, any time value maps into the frame row.
        return (TextureRegion) animation.getKeyFrame(time);
    }

    public final boolean isCollided() {
        return collided;
    }

    @Override
    public void dispose() {
        texture.dispose();
    }
}
