/*
 * A 40 by 40 pixel actor placed on one grid cell. Its collision rectangle follows its position,
 * and its color comes from its tile property when it has one. Blocks built from a TileItem run
 * that property as an action through act. Blocks from create have no property and report the
 * default tile color. Incoming messages are ignored.
 */
package com.cydenex.seeking.light.game.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cydenex.seeking.light.data.TileItem;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.tileproperty.DefaultTileProperty;
import com.cydenex.seeking.light.game.tileproperty.TileProperty;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

public final class Block extends Actor implements MessageReceiver {

  public static Block create(World world, int x, int y) {
    return new Block(world, x, y);
  }

  public Block(TileItem tileItem, World world) {
    this(world, tileItem.getX(), tileItem.getY());
    this.tint = TileProperty.create(tileItem.getProperty());
    addAction(tint);
  }

  private Block(World world, int x, int y) {
    float blockWidth = 40.0F;
    float blockHeight = 40.0F;
    setWidth(blockWidth);
    setHeight(blockHeight);
    bounds = new Rectangle(0, 0, blockWidth, blockHeight);
    // grid cells are 40 pixels square
    this.pixelX = x * 40;
    // Row y is shifted down one cell: y = 3 gives pixelY 80, and column x = 2 gives pixelX 80.
    this.pixelY = (y - 1) * 40;
    setPosition(pixelX, pixelY);
    this.world = world;
  }

  private Rectangle bounds;

  private TileProperty tint;

  private int pixelX;

  private int pixelY;

  private World world;

  public final int getPixelX() {
    return pixelX;
  }

  public final int getPixelY() {
    return pixelY;
  }

  public final World getWorld() {
    return world;
  }

  @Override
  protected final void positionChanged() {
    // Only the origin is copied, so the rectangle keeps the 40 by 40 size set in the constructor.
    bounds.x = getX();
    bounds.y = getY();
  }

  @Override
  public final void act(float delta) {
    super.act(delta);
  }

  @Override
  public final void receive(Message message) {

  }

  public final Rectangle getBounds() {
    return bounds;
  }

  @Override
  public final Color getColor() {
    if (tint == null) {
      return DefaultTileProperty.color;
    }
    return tint.getColor();
  }
}
