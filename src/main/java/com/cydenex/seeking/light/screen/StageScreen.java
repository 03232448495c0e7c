/*
 * Shows the stage-select screen for one world and stage number: a title label, a 3 by 5 grid of
 * stage buttons, a boss button and a back button. The constructor prepares the camera, viewport,
 * batch and background sprite, and show builds the stage and routes input through a multiplexer.
 * Each frame, render draws the background, fades the content table in over half a second, then
 * draws the whole stage. Once setState switches to FADE_OUT, it fades out and opens a GameScreen.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.layout.widget.ImageButtonGroup;
import com.cydenex.seeking.light.ui.button.StoreButton;

public final class StageScreen extends ScreenAdapter {

	private Stage stage;
	private Skin skin;
	private Table contentTable;
	private float fadeTime = 0.0f;
	private Viewport viewport;
	private InputMultiplexer inputMultiplexer;
	private InputAdapter backKeyListener;
	private SpriteBatch batch;
	private Sprite background;
	/**
	 * One of the ScreenState constants; render checks it each frame, and the back-key listener
	 * sets it through setState.
	 */
	private int state;
	private String backgroundPath;
	/**
	 * 1-based: picks the title from stageNames, the map file names, the boss atlas folder and the
	 * next GameScreen.
	 */
	private int stageNumber;
	private String worldName;
	
	public StageScreen(String backgroundPath, int stageNumber, String worldName) {

		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(false, GameConfig.screenWidth, GameConfig.screenHeight);

		viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		inputMultiplexer = new InputMultiplexer();
		backKeyListener = new StageScreenBackKeyListener(this);
		// Lets the back key reach StageScreenBackKeyListener instead of the platform's default
		// handling.
		Gdx.input.setCatchBackKey(true);

		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		this.backgroundPath = backgroundPath;
		this.stageNumber = stageNumber;
		System.out.println("StageScreen 65 : " + stageNumber);
		this.worldName = worldName;
		state = ScreenState.FADE_IN;
		// Drawn every frame under the content by this screen's own batch; show loads the same file
		// again as the table background, so two textures hold the image.
		background = new Sprite(new Texture(Gdx.files.internal(backgroundPath)));
		background.setBounds(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

		camera.position.set(viewport.getWorldWidth() / 2f, viewport.getWorldHeight() / 2f, 0);
		camera.update();
	}

	@Override
	public void show() {
		stage = new Stage();
		// The back-key listener goes first and returns true for every key-down, so the stage gets
		// touches but no key-down events.
		inputMultiplexer.addProcessor(backKeyListener);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		skin = MainApplication.getInstance().getSkin();
		int stageNumber = this.stageNumber;
		String worldName = this.worldName;
		// stageNumber is 1-based: stage 1 reads stageNames index 0. A value of 0 would index -1
		// and throw.
		Label textLabel = new Label(String.format("%s", GameConfig.stageNames.get(stageNumber - 1)), skin);
		// worldName must be non-null; the hard world shows its title in purple.
		if (worldName.equals(GameConfig.difficultyHard))
			textLabel.setColor(Color.PURPLE);
		textLabel.setAlignment(Align.center);
		textLabel.setFontScale(1.5f, 1.5f);
		
		Table table = new Table();
		TextureRegion background = new TextureRegion(
				new Texture(backgroundPath),
				0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		
		table.setBackground(new TextureRegionDrawable(background));
		table.setFillParent(true);
		stage.addActor(table);
		contentTable = table;
		Table stagesTable = new Table();
		stagesTable.top().padTop(60f);

		Preferences preferences = Gdx.app.getPreferences(GameConfig.preferencesName);

		// 3 x 5 grid of stage buttons; stages that are not yet unlocked show the lock atlas
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 5; ++col) {
				// The stage index runs from 1 to 15: for stageNumber 2, row 1 and col 3 it is
				// 1*5+3+1 = 9, giving map/<world>/stage2_09.map.
				String fileName = String.format("map/%s/stage%d_%02d.map", worldName, stageNumber, row * 5 + col + 1);

				ImageButtonGroup imageButtonGroup;
				// Unlocked buttons take an atlas chosen by the saved star count under
				// "star/"+fileName, which is 0 if missing and capped at 3, plus the number image
				// for the same index.
				if (StageId.isPreviousCleared(fileName)) {
					imageButtonGroup =
							new ImageButtonGroup(
									String.format(
											"ui/buttons/stage/select/%d.atlas",
											Math.min(preferences.getInteger("star/" + fileName, 0), 3)),
									fileName,
									String.format("ui/buttons/stage/numbers/%d.png", row * 5 + col + 1), true);
				} else {
					imageButtonGroup = new ImageButtonGroup(
							"ui/buttons/stage/select/lock.atlas",
							fileName, "", false);
				}
				stagesTable.add(imageButtonGroup).expand().left();
			}
			stagesTable.row();
		}

		Table bossTable = new Table();
		bossTable.top().padTop(60f);
		bossTable.center();
		preferences = Gdx.app.getPreferences(GameConfig.preferencesName);
		String fileName = String.format("map/%s/stage%d_boss.map", worldName, stageNumber);
		ImageButtonGroup bossButton;
		// The boss atlas sits in a folder per stageNumber and is picked by the same capped star
		// count as the grid buttons.
		if (StageId.isPreviousCleared(fileName)) {
			bossButton =
					new ImageButtonGroup(
							String.format(
									"ui/buttons/stage/select/boss/%d/%d.atlas",
									stageNumber,
									Math.min(preferences.getInteger("star/" + fileName, 0), 3)),
							fileName,
							"",
							true,
							1);
			System.out.println("StageScreen 234 : " + Math.min(preferences.getInteger("star/" + fileName, 0), 3));
		} else {
			bossButton = new ImageButtonGroup(
					"ui/buttons/stage/select/boss/lock.atlas",
					fileName,
					"",
					false,
					1);
		}
		bossTable.add(bossButton)
				.padBottom(70f);

		// Added to the stage rather than contentTable, so the fade branches in render never draw
		// it; it only shows once the state is ACTIVE.
		StoreButton button = new StoreButton(GameHelper.createButtonStyle("ui/buttons/stage/back.atlas", "up", "down"), this);
		stage.addActor(button);

		// Row order matters: the label is child 0, stagesTable child 1 and bossTable child 2, and
		// dispose finds the stage buttons at index 1.
		contentTable.add(textLabel).width(GameConfig.screenWidth).height(80f).top().row();
		contentTable.add(stagesTable).width(GameConfig.screenWidth).height(450f).row();
		contentTable.add(bossTable).width(GameConfig.screenWidth).height(200f);
		// Replaces the stage's default viewport with the FitViewport, so it uses the same virtual
		// size as the batch camera.
		stage.setViewport(viewport);
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		batch.begin();
		background.draw(batch, 1f);

		// fade the content in, fade it out before leaving, or draw the stage as usual
		if (state == ScreenState.FADE_IN) {
			fadeTime += delta;
			// Alpha is twice the elapsed time, capped at 1: after 0.25 s it is 0.5, and at 0.5 s
			// the content is fully opaque.
			contentTable.draw(batch, Math.min(fadeTime * 2, 1f));
			// Only the table is drawn while fading; after half a second the stage takes over.
			if (fadeTime >= .5f) {
				fadeTime = .0f;
				state = ScreenState.ACTIVE;
			}
		} else if (state == ScreenState.FADE_OUT) {
			fadeTime += delta;
			// Mirrors the fade-in: alpha is 1 - 2t, floored at 0, so 0.25 s gives 0.5 and 0.5 s
			// gives 0.
			contentTable.draw(batch, Math.max(.0f, 1 - fadeTime * 2f));
			if (fadeTime >= .5f) {
				fadeTime = .0f;
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(stageNumber));
			}
		} else if (state == ScreenState.ACTIVE) {
			fadeTime = .0f;
			// The queued background is flushed first, so the stage is drawn over it.
			batch.flush();
			stage.draw();
		}

		// Actors advance every frame in every state, even while only the table is being drawn.
		stage.act(delta);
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
		// Needs show to have run, since stage and contentTable are created there; frees both
		// copies of the background texture and the grid buttons.
		stage.dispose();
		batch.dispose();
		background.getTexture().dispose();
		((TextureRegionDrawable) contentTable.getBackground()).getRegion().getTexture().dispose();
		// The stage buttons, added second after the title label.
		for (Actor imageButtonGroup : ((Table) contentTable.getChildren().get(1)).getChildren()) {
			((ImageButtonGroup) imageButtonGroup).dispose();
		}
	}

	public void setState(int state) {
		this.state = state;
	}
}
