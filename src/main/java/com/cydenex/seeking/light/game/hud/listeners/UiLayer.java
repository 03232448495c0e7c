/*
 * Builds the in-game HUD as a group. It holds a pause button and a retry button in the top
 * corners, plus several panels: level info, pause menu, clear popup, out-of-life panel with a life
 * popup, and optional tutorial info and guide. A panel is shown by adding it as a child and hidden
 * by removing it, and it counts as showing while it has a stage. showLevelTable, showClear and
 * showPauseTable add their panel only when the other panels allow it. The listener classes share
 * this state through package-private fields and call back into hideWidget and showLevelTable. act
 * fades the clear popup in.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.google.common.collect.ImmutableList;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.game.ui.LayerStage;
import com.cydenex.seeking.light.game.hud.widgets.ButtonSpec;
import com.cydenex.seeking.light.game.hud.widgets.ClearPopupWindow;
import com.cydenex.seeking.light.game.hud.widgets.LabeledButtonTable;
import com.cydenex.seeking.light.game.hud.widgets.LifeCounter;
import com.cydenex.seeking.light.game.hud.widgets.OutOfLifePanel;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.layout.widget.TutorialGroup;
import com.cydenex.seeking.light.ui.life.LifePopup;
import com.cydenex.seeking.light.ui.popup.ClosePopup;

import java.util.LinkedList;
import java.util.Queue;

public final class UiLayer
		extends Group
		implements	Disposable {
	/**
	 * Both flags are set through the setters and reset to false whenever the level table is shown.
	 */
	boolean levelCleared = false;
	boolean playStarted = false;

	private final ClickListener nextListener;
	private final ClickListener resumeListener;
	private final ClickListener retryListener;
	private final ClickListener quitListener;
	private final ClickListener adListener;
	private final ClickListener lifeListener;
	private final ClickListener pauseListener;

	@SuppressWarnings("unchecked")
	private final Queue messageQueue = new LinkedList();

	/**
	 * The stage that owns this layer; listeners reach the GameScreen through it.
	 */
	final LayerStage game;
	final World level;

	final ClearPopupWindow clearButtons;
	final LabeledButtonTable pauseTable;
	final OutOfLifePanel outOfLifeTable;
	final LifeCounter levelTable;
	private final LifePopup hud;

	private final Button pauseButton;
	private final Button retryButton;

	/**
	 * The clear popup's alpha, from 0 to 1, advanced in act.
	 */
	private float fadeTime;

	private final ClosePopup infoPanel;
	final TutorialGroup guideImageManager;

	public UiLayer(final LayerStage game, final World level) {
		super();

		// Listeners are built first because the button specs below reference them. One listener
		// can serve several buttons; for example, retryListener backs the clear, pause and corner
		// retry buttons.
		nextListener = new NextButtonListener(this);
		resumeListener = new ResumeListener(this);
		retryListener = new RestartListener(this);
		quitListener = new WorldStartListener(this);
		adListener = new AdvertisementListener(this);
		lifeListener = new PopupDisposeListener(this);
		pauseListener = new ContinueListener(this);

		this.game = game;
		this.level = level;
		final Skin skins = MainApplication.getInstance().getSkin();

		final StageId stageName = new StageId(this.level.getLevel().getFilePath());
		// Integer.parseInt throws NumberFormatException if the stage number is not a plain
		// integer.
		final int stageCount = Integer.parseInt(stageName.getStageNumber());


		final ClearPopupWindow clearWindow;

		// Boss stages get retry and quit with no next button, and their stars are padded by 10
		// instead of 3.
		if(StageId.isBoss(this.level.getLevel().getFilePath()))
		{
			clearWindow = ClearPopupWindow.create(
					ImmutableList.of(
							new ButtonSpec("ui/clear/button/retry.atlas", retryListener),
							new ButtonSpec("ui/clear/button/quit.atlas", quitListener)),
					"up", "down");
			clearWindow.getStars().padLeft(10);
		}
		else {
			clearWindow = ClearPopupWindow.create(
					ImmutableList.of(
							new ButtonSpec("ui/clear/button/next.atlas", nextListener),
							new ButtonSpec("ui/clear/button/retry.atlas", retryListener),
							new ButtonSpec("ui/clear/button/quit.atlas", quitListener)),
					"up", "down");
			clearWindow.getStars().padLeft(3);
		}

		clearButtons = clearWindow;
		// The pause menu stacks its buttons along Y, while the out-of-life panel below lays them
		// out along X.
		pauseTable = LabeledButtonTable.create(skins,
				stageCount, stageName.getLevelId(),
				ImmutableList.of(
						new ButtonSpec("ui/buttons/pause/resume.atlas", resumeListener),
						new ButtonSpec("ui/buttons/pause/restart.atlas", retryListener),
						new ButtonSpec("ui/buttons/pause/quit.atlas", quitListener)),
				"up", "down",
				Direction.Y);

		outOfLifeTable = new OutOfLifePanel(
				ImmutableList.of(
						new ButtonSpec("ui/out_of_life/buttons/quit.atlas", quitListener),
						new ButtonSpec("ui/out_of_life/buttons/advertisement.atlas", adListener, "ADVERTISEMENT_BUTTON"),
						new ButtonSpec("ui/out_of_life/buttons/life.atlas", lifeListener)),
				"up", "down",
				Direction.X);

		final String storyName = stageName.getLevelId();
		levelTable = new LifeCounter(skins, stageCount, storyName);
		hud = new LifePopup(game);
		// The LayerStage camera is centred on 0,0, so this puts the popup's centre at the middle
		// of the screen.
		hud.setPosition(0.0f, 0.0f, Align.center);

		this.pauseButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/pause.atlas", "up", "down"));
		this.pauseButton.addListener(pauseListener);
		pauseButton.getColor().a = 0.7f;

		float buttonSize = pauseButton.getHeight();
		// Top-left corner with a 20-unit margin, measured from the screen centre. For example, a
		// 480x800 screen and a 64-high button give x = -240 + 20 = -220 and y = 400 - 64 - 20 =
		// 316.
		pauseButton.setPosition(-GameConfig.screenWidth / 2 + 20, GameConfig.screenHeight / 2 - buttonSize - 20);
		addActor(pauseButton);

		this.retryButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/retry.atlas", "up", "down"));
		this.retryButton.addListener(retryListener);
		retryButton.getColor().a = 0.7f;

		float buttonWidth = retryButton.getWidth();
		buttonSize = retryButton.getHeight();
		// The mirror position in the top-right corner, inset by the button's width plus 20.
		retryButton.setPosition(GameConfig.screenWidth / 2 - buttonWidth - 20, GameConfig.screenHeight / 2 - buttonSize - 20);
		addActor(retryButton);


		fadeTime = 0.0f;

		// A level without tutorial text gets no info panel, and showInfo then does nothing.
		final String stageInfo = level.getLevel().getTutorial();
		if(stageInfo != null) {
			infoPanel = stageInfo == null ? null : new ClosePopup(this, stageInfo);
		}
		else {
			infoPanel = null;
		}

		// Only this one map gets the guide; on every other stage guideImageManager is null.
		if("map/easy/stage1_01.map".equals(level.getLevel().getFilePath())) {
			guideImageManager = new TutorialGroup(level);
		}
		else {
			guideImageManager = null;
		}
	}

	/**
	 * Covers the same panels as anyWidgetVisible, but the tutorial guide is not counted.
	 */
	public final boolean hasVisibleWidget() {
		return	isShowing(pauseTable) || isShowing(outOfLifeTable) || isShowing(levelTable) || isShowing(clearButtons) ||
				isShowing(hud) ||
				isShowing(infoPanel);
	}

	private boolean anyWidgetVisible() {
		return	isShowing(levelTable) || isShowing(clearButtons) || isShowing(pauseTable) || isShowing(outOfLifeTable) ||
				isShowing(hud) ||
				isShowing(infoPanel);
	}

	public static boolean isShowing(final WidgetGroup widget) {
		// Null counts as not showing, so the optional panels can be passed safely.
		return widget != null && widget.getStage() != null;
	}

	public final boolean isGuideShown() {
		return guideImageManager != null && guideImageManager.getStage() != null;
	}


	public final void showLifePopup() {
		// The life popup is added only on top of a visible out-of-life panel.
		if(isShowing(outOfLifeTable)) {
			addActor(hud);
		}
	}

	public final void showOutOfLife() {
	    // Not gated, so it can appear over whatever is already showing.
	    addActor(outOfLifeTable);
	}
	public final void showLevelTable() {
		// Does nothing while any panel is up, so the flags are reset only when the level table
		// actually appears.
		if(!anyWidgetVisible()) {

			levelCleared = false;
			playStarted = false;

			addActor(levelTable);
		}
	}
	public final void showClear() {
		if (!anyWidgetVisible()) {
			// Stars and unlocks are refreshed on each showing, just before the popup is added.
			clearButtons.setStarLevel(level.getStarCount());
			clearButtons.checkUnlocks();

			addActor(clearButtons);
		}
	}
	public final void showPauseTable() {
		// Pause opens when nothing is showing, or over the level table as long as neither the
		// out-of-life panel nor the clear popup is up. For example, with the level table shown,
		// tapping pause adds the pause menu on top.
		if( !anyWidgetVisible() || (isShowing(levelTable) && !isShowing(outOfLifeTable) && !isShowing(clearButtons))) {
			addActor(pauseTable);
		}
	}
	public final void showInfo() {
		if (infoPanel != null)
			addActor(infoPanel);
	}

	public final void showGuide() {
		if (guideImageManager != null) {
			Gdx.app.log("InGameUiLayerProcessor", "show guideImageManager");
			addActor(guideImageManager);
		}
	}


	public final void hideWidget(final WidgetGroup widget) {
		// Hiding the out-of-life panel also hides the life popup. The recursive call passes hud,
		// so it does not recurse again.
		if(widget == outOfLifeTable) {
			hideWidget(hud);
		}

		if(isShowing(widget)) {
			widget.remove();
		}
	}
	public final void hideGuide() {
		if(isGuideShown()) {
			guideImageManager.remove();
		}
	}
	/**
	 * The tutorial guide is left alone; hideGuide removes it separately.
	 */
	public final void hideAll() {
		if (anyWidgetVisible()) {
			hideWidget(levelTable);
			hideWidget(clearButtons);
			hideWidget(pauseTable);
			hideWidget(outOfLifeTable);
			hideWidget(infoPanel);
			hideWidget(hud);
		}
	}

	@Override
	public final void act(final float delta) {
		super.act(delta);

		// Alpha rises at 2 per second and caps at 1, so the fade takes 0.5 s. For example, at
		// delta 0.1 it grows by 0.2 per frame.
		fadeTime += 2.0f * delta;
		if (fadeTime > 1.0f)
			fadeTime = 1.0f;

		final float fade = fadeTime;

		if(isShowing(clearButtons)) {
			clearButtons.setColor(1.0f, 1.0f, 1.0f, Math.min(fade, 1.0f));
		}
		else if(clearButtons != null) {
			// While the popup is hidden, both its alpha and fadeTime are held at 0, so each new
			// showing fades in from transparent.
			clearButtons.getColor().a = fadeTime = 0.0f;
		}
	}

	@Override
	public final void dispose() {
		// Each panel releases its own textures. The two corner buttons' textures are reached
		// through their backgrounds, which must be TextureRegionDrawable or the cast throws.
		pauseTable.disposeTextures();
		outOfLifeTable.dispose();
		levelTable.disposeTexture();
		clearButtons.dispose();
		hud.disposeTextures();
		if (infoPanel != null) {
			infoPanel.dispose();
		}
		if (guideImageManager != null) {
			guideImageManager.disposeTextures();
		}
		((TextureRegionDrawable) pauseButton.getBackground()).getRegion().getTexture().dispose();
		((TextureRegionDrawable) retryButton.getBackground()).getRegion().getTexture().dispose();
	}


	public final boolean isLevelCleared() {
		return levelCleared;
	}
	public final boolean isPlayStarted() {
		return playStarted;
	}
	public final void setPlayStarted(final boolean playStarted) {
		this.playStarted = playStarted;
	}
	public final void setLevelCleared(final boolean levelCleared) {
		this.levelCleared = levelCleared;

	}

	public final WidgetGroup getClearButtons() {
		return clearButtons;
	}

	public final Table getPauseTable() {
		return pauseTable;
	}

	public final Table getLevelTable() {
		return levelTable;
	}

	public final Table getOutOfLifeTable() {
		return outOfLifeTable;
	}
}
