package com.cydenex.seeking.light.game.block;

/**
 * Immutable texture type name and scale, passed to the texture cache when a group acquires its
 * handle.
 */
public final class BlockSpec {

  public static BlockSpec create(String typeName, float scaleX, float scaleY) {
    return new BlockSpec(typeName, scaleX, scaleY);
  }

  private BlockSpec(String typeName, float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.typeName = typeName;
  }

  public final float scaleX;

  public final float scaleY;

  public final String typeName;
}
