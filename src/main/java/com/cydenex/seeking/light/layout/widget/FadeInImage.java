/*
 * Loads an internal image file into a texture and shows it as an image whose alpha rises with
 * elapsed time over the first second, then stays at 1. The image owns that texture until
 * disposeTexture releases it.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image that can only fade-in, within its first second
 */
public final class FadeInImage extends Image {
	
	private float elapsed;
	private float width;
	private float height;
	private final Texture texture;
	
	private FadeInImage(Texture tex) {
		super(new TextureRegion(tex));
		
		texture = tex;
		
		width = tex.getWidth();
		height = tex.getHeight();
		
		elapsed  = 0f;
	}
	
	public FadeInImage(String internalPngImagePath) {
		this(new Texture(Gdx.files.internal(internalPngImagePath)));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		
		this.elapsed += delta;
		// Alpha follows elapsed seconds directly, so after 0.25 s it is 0.25, and past 1 s it is
		// held at 1.
		if(this.elapsed <= 1) {
			getColor().a = Math.max(0, elapsed);
		} else {
			getColor().a = 1;
		}
	}

	@Override
	public final float getImageWidth() {
		return width;
	}

	@Override
	public final float getImageHeight() {
		return height;
	}
	
	/**
	 * The texture is freed here and not by the actor, so call this once the image is no longer
	 * drawn.
	 */
	public final void disposeTexture() {
		texture.dispose();
	}
}
