/*
 * Builds a level's backdrop as a group with two children: a full image of the level's background
 * texture, and an effect group configured from the background's extension file. The image is added
 * first, so the effects draw over it. The effect group gets the level's renderer as its
 * controller. The layer owns the texture and the effect group, and dispose releases both.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.cydenex.seeking.light.data.AssetPath;
import com.cydenex.seeking.light.game.background.extension.EffectGroup;
import com.cydenex.seeking.light.game.background.extension.ExtensionConfig;
import com.cydenex.seeking.light.game.world.World;

public final class BackgroundLayer
		extends Group
		implements	Disposable {
	public  static BackgroundLayer create(World level) {
		BackgroundLayer res = new BackgroundLayer(level);

		return res;
	}

	private Texture texture;
	private EffectGroup background;


	private BackgroundLayer(final World level) {
		super();

		final AssetPath backLocation = level.getLevel().getBackground();
		final String texturePath = backLocation.getPath();
		final ExtensionConfig backgroundConfig = ExtensionConfig.load(backLocation.getExtensionPath());
		texture = new Texture(texturePath);
		background = new EffectGroup(backgroundConfig);

		// Child order sets draw order: the static image sits underneath and the effects on top.
		addActor(new Image(texture));
		addActor(background);

		// The effect group is driven by the level's renderer.
		background.setController(level.getRenderer());
	}

	@Override
	public final void dispose() {
		texture.dispose();
		background.disposeAll();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}
}
