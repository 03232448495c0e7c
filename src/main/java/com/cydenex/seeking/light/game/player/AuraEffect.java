/*
 * Supplies frames for an aura sprite cut from one sheet of 80x80 tiles: a one-tile still frame for
 * any mode other than ON, and a five-tile loop for ON. The owner sets the mode with setMode and
 * asks getFrame for a frame on each render. getFrame restarts the timeline whenever the chosen
 * animation changes. The texture is owned here and freed by dispose.
 */
package com.cydenex.seeking.light.game.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class AuraEffect extends Actor implements Disposable {
  private Texture texture;
  private Animation normalAnimation;
  private Animation loopAnimation;
  private int mode;
  private Animation lastAnimation = null;
  private float animationStartTime = 0f;
  
  public AuraEffect() {
    texture = new Texture(Gdx.files.internal("img/character/aura/aura.png"));
    TextureRegion[][] frames = TextureRegion.split(texture, 80, 80);
    // Takes column 6 of row 0 only, so this animation is a single frame that never advances.
    normalAnimation = buildAnimation(frames, PlayMode.NORMAL, 0.1f, 6, 0, 7, 1);
    // Takes columns 1 to 5 of row 0, five frames at 0.2 seconds each, so one loop lasts 1 second.
    loopAnimation = buildAnimation(frames, PlayMode.LOOP, 0.2f, 1, 0, 6, 1);
    mode = AuraMode.OFF;
  }

  private static Animation buildAnimation(TextureRegion[][] frames, PlayMode playMode, 
      float interval, int startX, int startY, int endX, int endY) {
    // Copies the tile block [startY, endY) by [startX, endX) row by row into a flat array; each
    // source row fills (endX - startX) slots.
    TextureRegion[] aFrames = new TextureRegion[(endY - startY) * (endX - startX)];
    for (int y = startY; y < endY; ++y) {
      System.arraycopy(frames[y], startX, aFrames, (endX - startX) * (y - startY), endX - startX);
    }
    return new Animation(interval, Array.with(aFrames), playMode);
  }
  
  public void setMode(int mode) {
    this.mode = mode;
  }
  
  public TextureRegion getFrame(float stateTime) {
    Animation currentAnimation;
    switch(mode) {
    case AuraMode.ON:
      currentAnimation = loopAnimation;
      break;
    default:
      currentAnimation = normalAnimation;
      break;
    }
    // Compares by reference, so a change of mode restarts the clip at elapsed time zero.
    if (currentAnimation != lastAnimation) {
      animationStartTime = stateTime;
    }
    lastAnimation = currentAnimation;
    return (TextureRegion) currentAnimation.getKeyFrame(stateTime - animationStartTime);
  }
  
  @Override
  public void dispose() {
    texture.dispose();
  }
  
}
