/*
 * Shows the level-clear sprite over a rectangle. The texture is chosen by the level's difficulty
 * and cut into 240-pixel tiles, and only the first row is used. In idle mode the first tile loops
 * as a still image. In playing mode the whole row plays once at 0.125 s per frame, and getFrame
 * restarts timing when the chosen animation switches.
 */
package com.cydenex.seeking.light.game.clear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.cydenex.seeking.light.game.world.World;

public final class ClearRectSprite extends Rectangle implements Disposable {
	private Texture texture;
	private Animation normalAnimation;
	private Animation loopAnimation;
	private int animationMode;
	private float stateTime;
	private Animation currentAnimation;

	public ClearRectSprite(Rectangle bounds, World map) {
		super(bounds);

		this.animationMode = HudState.IDLE;
		this.stateTime = 0;
		this.currentAnimation = null;

		this.texture = new Texture(Gdx.files.internal(String.format(
				"img/clear/clear_rect_%s.png", map.getLevel().getDifficulty())));
		TextureRegion[][] tiles = TextureRegion.split(texture, 240, 240);

		TextureRegion[] firstRow = new TextureRegion[1];
		firstRow[0] = tiles[0][0];
		TextureRegion[] wholeRow = tiles[0];
		this.loopAnimation = new Animation(0.125F, Array.with(firstRow),
				Animation.PlayMode.LOOP);
		this.normalAnimation = new Animation(0.125F, Array.with(wholeRow),
				Animation.PlayMode.NORMAL);

	}

	public final void setAnimationMode(int mode) {
		this.animationMode = mode;
	}

	public final TextureRegion getFrame(float elapsedTime) {
		Animation animation;
		switch (this.animationMode) {
		case HudState.PLAYING:
			animation = this.normalAnimation;
			break;
		case HudState.IDLE:
		default:
			animation = this.loopAnimation;
		}

		// restart the timer whenever the animation changes
		if (animation != this.currentAnimation) {
			this.stateTime = elapsedTime;
		}

		this.currentAnimation = animation;

		// Example: switching to playing at elapsed 5.0 stores 5.0, so at 5.3 the key time is 0.3
		// and frame 2 shows; NORMAL mode then holds the last frame.
		return (TextureRegion) animation.getKeyFrame(elapsedTime - this.stateTime);
	}

	@Override
	public final void dispose() {
		// The sprite owns its texture.
		this.texture.dispose();
	}
}
