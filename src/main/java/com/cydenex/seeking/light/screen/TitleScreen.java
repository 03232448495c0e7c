/*
 * Shows the title screen: a full-screen background table that starts the game when clicked, a
 * blinking touch-to-start image, and a small button whose clicks add credit images. The
 * constructor sets up the camera, FitViewport, batch and back-key listener, and show builds the
 * stage and routes input through a multiplexer. The stage field is package-visible because
 * CreditsClickListener adds its images to it.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.GameHelper;

public final class TitleScreen extends ScreenAdapter {

	private SpriteBatch batch;
	private Viewport viewport;
	Stage stage;
	private InputMultiplexer inputMultiplexer;
	private InputAdapter backKeyListener;
	private TextureRegion background;
	private TouchToStartImage touchToStartImage;

	public TitleScreen() {

		Camera camera = new OrthographicCamera();
		viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		MainApplication.getInstance();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		inputMultiplexer = new InputMultiplexer();

		// Exits on the back key and consumes every key-down; setCatchBackKey below lets that key
		// arrive here.
		backKeyListener = new ExitKeyListener(this);

		camera.position.set(viewport.getWorldWidth() / 2f, viewport.getWorldHeight() / 2f, 0);
		camera.update();

		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void show() {

		stage = new Stage();
		Table table = new Table();
		table.setFillParent(true);
		
		// Uses only the top-left screen-sized region of the texture; dispose frees the texture.
		background = new TextureRegion(
									new Texture("ui/background/title_background.png"),
												0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

		table.setBackground(new TextureRegionDrawable(background));
		// A click anywhere on the background not covered by the button starts the game; the
		// blinking image is untouchable, so clicks pass through it.
		table.setTouchable(Touchable.enabled);
		table.addListener(new PlayClickListener(this));

		touchToStartImage = new TouchToStartImage(this);

		Button buttonSound = new Button(GameHelper.createButtonStyle("dashturtle.atlas", "up", "down"));
		buttonSound.setBounds(50, 100, 50, 50);
		buttonSound.addListener(new CreditsClickListener(this));

		stage.addActor(table);
		stage.addActor(touchToStartImage);
		stage.addActor(buttonSound);
		stage.setViewport(viewport);

		// The listener goes first: touches still reach the stage, but key-downs stop at it.
		inputMultiplexer.addProcessor(backKeyListener);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Acting before drawing applies this frame's blink alpha.
		stage.act(delta);
		batch.begin();

		stage.draw();

		batch.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		viewport.update(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void dispose() {
		// Needs show to have run; frees the background and touch-to-start textures.
		stage.dispose();
		batch.dispose();
		background.getTexture().dispose();
		((TextureRegionDrawable) touchToStartImage.getDrawable()).getRegion().getTexture().dispose();
	}
}
