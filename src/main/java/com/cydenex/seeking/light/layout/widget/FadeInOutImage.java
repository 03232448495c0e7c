package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image that fades in during the first second, stays visible until
 * 4 seconds and fades out by 5 seconds
 */
public final class FadeInOutImage extends Image {
	
	private float elapsed;
	private float width;
	private float height;
	private Texture texture;
	
	private FadeInOutImage(Texture tex) {
		super(tex);
		texture = tex;
		
		// The size is the full texture size, cached so getImageWidth/Height stay fixed after
		// construction.
		TextureRegion reg = new TextureRegion(tex);
		width = reg.getRegionWidth();
		height = reg.getRegionHeight();
		
		// Starts transparent, so it stays invisible until act raises alpha.
		getColor().a = 0;
		elapsed = 0f;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		
		this.elapsed += delta;
		if(this.elapsed <= 1) {
			getColor().a = Math.max(0, elapsed);
		} else if(this.elapsed <= 4) {
			getColor().a = 1;
		} else if(this.elapsed <= 5) {
			// Fade-out runs from 4s to 5s; at 4.5s alpha is 1 - (4.5 - 4) = 0.5.
			getColor().a = Math.max(0, 1 - (elapsed - 3 -1));
		} else {
			getColor().a = 0;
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
	 * Factory method (Texture will be created within this method)
	 * @param atlasInternalPath  internal file path to texture
	 * @return FadeInOutImage
	 */
	public static FadeInOutImage load(String atlasInternalPath) {
		// Each call creates a new texture; dispose of it through getTexture().
		Texture tex = new Texture(Gdx.files.internal(atlasInternalPath));
		return new FadeInOutImage(tex);
	}
	
	public final Texture getTexture() {
		return texture;
	}
}
