/*
 * Plays short sprite effects at fixed positions. A static EnumMap holds one shared Animation per
 * Effect, filled by loadAnimations, and each instance records a position and the time it started.
 * loadAnimations must run before create, since the constructor only looks the animation up.
 * disposeTextures frees the shared texture.
 */
package com.cydenex.seeking.light.game.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.EnumMap;
import java.util.Map;

public final class EffectAnimation {
	private static final Map animations;
	private static Texture texture;

	static {
		animations = new EnumMap(Effect.class);
	}

	public static void loadAnimations() {
		texture = new Texture("effect/item.png");
		TextureRegion[][] tiles = TextureRegion.split(texture, 80, 80);
		// Tiles are flattened row by row; with 3 columns, i 4 maps to tiles[1][1].
		TextureRegion[] frames = new TextureRegion[tiles.length
				* tiles[0].length];
		for (int i = 0; i < frames.length; ++i) {
			frames[i] = tiles[i / tiles[0].length][i % tiles[0].length];
		}
		animations.put(
				Effect.ITEM_EFFECT,
				new Animation(0.125F, Array.with(frames)));
	}

	public static void disposeTextures() {
		texture.dispose();
	}
	
	/**
	 * EffectAnimationをつくるメソッド
	 */
	public static EffectAnimation create(Effect type, float x, float y,
			float stateTime) {
		return new EffectAnimation(type, x, y, stateTime);
	}

	private Animation animation;
	private float x;
	private float y;
	private float startTime;

	private EffectAnimation(Effect type, float x, float y, float startTime) {
		this.animation = (Animation) animations.get(type);
		this.x = x;
		this.y = y;
		this.startTime = startTime;
	}

	public final TextureRegion getFrame(float elapsedTime) {
		// Looping is off, so once the elapsed time passes the animation's length the last frame
		// keeps showing and isFinished turns true.
		return (TextureRegion) this.animation.getKeyFrame(elapsedTime - this.startTime, false);
	}

	public final float getX() {
		return this.x;
	}

	public final float getY() {
		return this.y;
	}

	public final boolean isFinished(float elapsedTime) {
		return this.animation.isAnimationFinished(elapsedTime
				- this.startTime);
	}

}
