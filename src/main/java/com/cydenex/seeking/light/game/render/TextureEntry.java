/*
 * An immutable texture-and-offset pair that TextureCache uses as a key, both in its name multimap
 * and as the key of its user lists. The constructor is package-private, so entries come from
 * TextureCache.acquire; equality and hashing compare both offsets and the texture.
 */
package com.cydenex.seeking.light.game.render;

import com.badlogic.gdx.graphics.Texture;

public final class TextureEntry {
	
	private Texture texture;

	private float offsetX;
	private float offsetY;
	
	TextureEntry(TextureCache xcache, Texture texture, float offsetX, float offsetY) {
		this.texture = texture;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	final float getOffsetX() {
		return offsetX;
	}
	
	final float getOffsetY() {
		return offsetY;
	}
	
	public final Texture getTexture() {
		return texture;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		TextureEntry entry = (TextureEntry) o;
		// Float.compare tells 0.0 from -0.0 and treats NaN as equal to itself, so an entry always
		// equals itself.
		return Float.compare(entry.offsetX, offsetX) == 0 &&
				Float.compare(entry.offsetY, offsetY) == 0 &&
				texture.equals(entry.texture);
	}

	@Override
	public final int hashCode() {
		// -0.0f compares equal to +0.0f in this test, so both hash to 0; equals still tells them
		// apart, which only means two unequal entries share a hash.
		int result = offsetX != +0.0f ? Float.floatToIntBits(offsetX) : 0;
		result = 31 * result + (offsetY != +0.0f ? Float.floatToIntBits(offsetY) : 0);
		result = 31 * result + texture.hashCode();
		return result;
	}

}
