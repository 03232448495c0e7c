package com.cydenex.seeking.light.game.world;

import com.cydenex.seeking.light.game.layer.Layer;

import java.util.concurrent.Callable;

/**
 * Advances one layer, so layers can be updated on the world's executor.
 */
final class ActTask implements Callable {

  /**
   * Only the layer and the frame delta are kept.
   */
  ActTask(World world, Layer platform, float delta) {
    this.platform = platform;
    this.delta = delta;
  }

  private Layer platform;

  private float delta;

  @Override
  public final Object call() {
    platform.act(delta);
    // The result is unused. Future.get in the caller only rethrows failures from act.
    return null;
  }
}
