/*
 * Stacks a StageButton and, when an image path is given, an image over it, both placed at the
 * group origin with the same alignment so the image covers the button. The group owns the overlay
 * texture, which dispose frees.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.ui.button.StageButton;

/**
 * Group that combines a Button and an Image displayed on top of
 * the button
 */
public final class ImageButtonGroup extends Group {

	/**
	 * The overlay image's texture, null for a plain button; dispose releases it.
	 */
	private Texture texture;

	public ImageButtonGroup(String atlasPath, String mapPath,
			String imagePath, boolean unlocked) {
		// Defaults to bottom-left alignment, so the origin is the lower-left corner of both
		// actors.
		this(atlasPath, mapPath, imagePath, unlocked, Align.bottomLeft);
	}
	
	public ImageButtonGroup(String atlasPath, String mapPath,
			String imagePath, boolean unlocked, int align) {
		Button button = new StageButton(
				GameHelper.createButtonStyle(atlasPath, "up", "down"),
				mapPath,
				unlocked);
		button.setPosition(0, 0, align);
			
		addActor(button);
		
		// An empty imagePath gives a plain button and leaves texture null, which is why dispose
		// checks for null.
		if(!"".equals(imagePath)) {
			texture = new Texture(Gdx.files.internal(imagePath));
			Image image = new Image(texture);
			// The overlay ignores touches so presses fall through to the button beneath it.
			image.setTouchable(Touchable.disabled);
			image.setPosition(0, 0, align);
			addActor(image);
		}
	}

	public final void dispose() {
		if (texture != null) {
			texture.dispose();
		}
	}
}
