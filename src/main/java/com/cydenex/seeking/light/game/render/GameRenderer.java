/*
 * Draws one frame of the game world through a shared SpriteBatch, with a GameCamera inside a
 * FitViewport sized from GameConfig. The constructor wires things in a set order: it gives the
 * camera its viewport before reset, then hands the camera to the texture cache so the cache can
 * cull against it. update advances the camera and loads its combined matrix into the batch, so it
 * should run before render. render draws the clear rect, enemies, cached block textures, the
 * player and aura, effects and finally the ground, so each later layer covers the earlier ones.
 * dispose frees the cache's textures and the ground texture.
 */
package com.cydenex.seeking.light.game.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.common.base.Stopwatch;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.effect.EffectAnimation;
import com.cydenex.seeking.light.game.enemy.EnemySprite;
import com.cydenex.seeking.light.game.clear.ClearRectSprite;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.game.world.World;

import java.util.Iterator;
import java.util.List;

public final class GameRenderer {

	private final SpriteBatch batch;
	private World world;
	private GameCamera camera;
	private Viewport viewport;
	private TextureCache textureCache;
	private Image ground;
	
	public GameRenderer(SpriteBatch batch, World world, TextureCache textureCache) {
		this.batch = batch;
		this.world = world;
		this.camera = new GameCamera(world);
		// FitViewport keeps the game's aspect ratio and scales the world size to fit the window,
		// leaving bars where the ratios differ.
		this.viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
		this.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.camera.setViewport(viewport);
		// reset reads the viewport's world size, so the viewport has to be set first.
		this.camera.reset();
		textureCache.setCamera(this.camera);
		this.textureCache = textureCache;
		// This texture is owned here and freed in dispose through the Image's drawable.
		this.ground = new Image(new Texture(Gdx.files.internal("img/ground/ground.png")));
		ground.setPosition(0f, -40f);
	}
	
	public final void render() {
		Stopwatch sw = Stopwatch.createUnstarted();
		float elapsed = world.getElapsed();
		// Locking on the batch keeps this begin/end sequence from interleaving with any other code
		// that synchronizes on the same batch.
		synchronized (batch) {
			batch.begin();
				ClearRectSprite hud = world.getClearRect();
				float scale = 2.5f;
				float GAME_LEFT_EDGE = -20f; //the hud is drawn shifted past the lower left of the view
				// The rect is centered on its x,y, shifted 20 units left and down, then drawn 2.5
				// times larger from that corner: x 100 and width 40 start at 60 and span 100
				// units.
				batch.draw(hud.getFrame(elapsed), hud.getX() - hud.getWidth() / 2 + GAME_LEFT_EDGE, hud.getY() - hud.getHeight() / 2 + GAME_LEFT_EDGE, hud.getWidth()  * scale, hud.getHeight() * scale);
				
				List enemies = world.getItems();
				for (Iterator it = enemies.iterator(); it.hasNext();) {
					EnemySprite enemy = (EnemySprite) it.next();
					// Enemies are drawn 40 units lower, matching the ground's y of -40.
					batch.draw(enemy.getFrame(elapsed), enemy.getX(), enemy.getY() + -40f);
				}
				
				textureCache.draw(batch);
				
				Player player = world.getPlayer();
				TextureRegion frame = player.getCurrentFrame(elapsed);
				// Centers the frame in a 32 by 80 box at the player's position: a region 24 wide
				// gets an x offset of 4.
				float offsetx = (float) (32 - frame.getRegionWidth()) / 2;
				float offsety = (float) (80 - frame.getRegionHeight()) / 2;
				final TextureRegion auraFrame = player.getAura().getFrame(elapsed);
				// Here the division is integer division done before the cast, so odd differences
				// truncate: width 27 gives an offset of 2, not 2.5.
				final float auraOffsetX = (float) ((32 - auraFrame.getRegionWidth()) / 2);
				final float auraOffsetY = (float) ((80 - auraFrame.getRegionHeight()) / 2);
				batch.draw(frame, offsetx + player.getX(), offsety + player.getY());
				batch.draw(auraFrame, player.getX() + auraOffsetX, player.getY() + auraOffsetY);
				
				List effects = world.getEffects();
				for (Iterator it = effects.iterator(); it.hasNext();) {
					EffectAnimation effect = (EffectAnimation) it.next();
					TextureRegion effectFrame = effect.getFrame(elapsed);
					// Effects are centered on their x,y; the halving of the region size is integer
					// division.
					float sx = effect.getX() - effectFrame.getRegionWidth() / 2;
					float sy = effect.getY() - effectFrame.getRegionHeight() / 2;
					batch.draw(effectFrame, sx, sy);
				}
				ground.draw(batch, 1f);
			batch.end();
		}
		sw.start();
	}

	public final Camera getCamera() {
		return camera;
	}


	/**
	 * Must run before render so that the batch draws with the camera's current position.
	 */
	public final void update(float delta) {
		camera.advance(delta);
		batch.setProjectionMatrix(camera.combined);
	}


	public final void dispose() {
		textureCache.dispose();
		// Image(Texture) wraps its texture in a TextureRegionDrawable, so this cast holds for the
		// ground built in the constructor.
		Texture disp = ((TextureRegionDrawable) ground.getDrawable()).getRegion().getTexture();
		disp.dispose();
	}


	public final TextureCache getTextureCache() {
		return textureCache;
	}
	
}
