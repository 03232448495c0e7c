package com.cydenex.seeking.light.game.block;

/**
 * Immutable image path and draw offset, passed to the texture cache when a group acquires its
 * handle.
 */
public final class BlockSpec {

  public static BlockSpec create(String imagePath, float offsetX, float offsetY) {
    return new BlockSpec(imagePath, offsetX, offsetY);
  }

  private BlockSpec(String imagePath, float offsetX, float offsetY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.imagePath = imagePath;
  }

  public final float offsetX;

  public final float offsetY;

  public final String imagePath;
}
