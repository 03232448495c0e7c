/*
 * Builds the world selection view: eight world tables made up front, four of them stacked in a
 * scrolling strip, plus buttons, a life timer panel and a total-star badge. Each frame act eases
 * the strip towards the world from game.getWorld() and runs a phase machine: fade in, idle, or
 * fade out and then open a StageScreen for that world and theme. swapLevel and restoreTheme swap
 * one strip cell between its easy and hard table while tracking the theme. draw renders everything
 * with fadeAlpha as parent alpha, and dispose frees the textures the buttons, tables and badge
 * loaded.
 */
package com.cydenex.seeking.light.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.screen.StageScreen;
import com.cydenex.seeking.light.layout.widget.LifeTimerGroup;
import com.cydenex.seeking.light.layout.widget.UpdateSoonLabel;
import com.cydenex.seeking.light.ui.button.ExitButton;
import com.cydenex.seeking.light.ui.button.NavigateButton;
import com.cydenex.seeking.light.ui.button.ShowPanelListener;
import com.cydenex.seeking.light.ui.button.SoundToggleButton;
import com.cydenex.seeking.light.ui.button.StatusWindowButton;
import com.cydenex.seeking.light.ui.button.StoreButton;
import com.cydenex.seeking.light.ui.button.WindowToggleButton;

import java.util.LinkedList;
import java.util.List;

public final class WorldStage extends Stage {
    private final GameScreen game;
    private final WindowToggleButton exitButton;
    private final SoundToggleButton soundButton;
    private final NavigateButton modeButton;
    private final StatusWindowButton popup;
    private final LifeTimerGroup characterPanel;
    private final ExitButton nextButton;
    private final StoreButton prevButton;
    private final LevelBadge starStock;
    private final Skin skin;
    /**
     * Holds a WorldPhase value; act moves FADE_IN to IDLE by itself, while FADE_OUT starts only
     * through setPhase.
     */
    private int phase;
    private float phaseTime;
    private float fadeAlpha = 0f;
    /**
     * Strip speed in units per second, carried between frames by the damping in act.
     */
    private float scrollVelocity = 0f;
    /**
     * Difficulty last set by swapLevel or restoreTheme; it is handed to the StageScreen opened
     * after a fade-out.
     */
    private String theme;
    /**
     * For world n the easy table is at index n-1 and the hard one at n+3.
     */
    private List levels;
    private Table levelStrip;
    private UpdateSoonLabel overlay;

    public WorldStage(final GameScreen game) {
        this.game = game;
        this.phaseTime = 0.0F;
        this.phase = WorldPhase.FADE_IN;
        // Starts as easy because the strip is built from the easy tables.
        this.theme = GameConfig.difficultyEasy;
        this.skin = MainApplication.getInstance().getSkin();
        this.exitButton     = new WindowToggleButton(
            GameHelper.createButtonStyle("ui/buttons/game/exit.atlas", "up", "down"),
            game
        );
        this.soundButton    = SoundToggleButton.create(
            GameHelper.createButtonStyle(
                "ui/buttons/world/sound/sound.atlas",
                "up",
                "down",
                "checked",
                "up"
            )
        );
        this.modeButton     = new NavigateButton(
            GameHelper.createButtonStyle("ui/buttons/world/mode/button.atlas", "up", "down", "checked"),
            game
        );
        this.popup          = new StatusWindowButton(
            GameHelper.createButtonStyle("ui/character_skin/popup.atlas", "up", "down"),
            game
        );
        this.characterPanel = new LifeTimerGroup(game);
        List levels = new LinkedList();

        // First four entries are the easy worlds, the next four the hard ones.
        for (int level = 0; level < 4; ++level) {
            levels.add(this.createLevelTable(level + 1, GameConfig.difficultyEasy));
        }

        for (int level = 0; level < 4; ++level) {
            levels.add(this.createLevelTable(level + 1, GameConfig.difficultyHard));
        }

        this.levels     = levels;
        this.levelStrip = buildLevelStrip(this.levels);
        this.nextButton = new ExitButton(
            GameHelper.createButtonStyle("ui/buttons/world/move/next.atlas", "up", "down"),
            game
        );
        this.prevButton = new StoreButton(
            GameHelper.createButtonStyle("ui/buttons/world/move/prev.atlas","up", "down"),
            game
        );
        this.starStock      = new LevelBadge(
            "ui/star/starstock.png",
            GameHelper.countAllStars()
        );
        // The camera sits at the origin, so the screen's bottom-left corner is at minus half width
        // and minus half height; the badge goes 10 and 20 units inside it.
        this.starStock.setPosition(
            -(GameConfig.screenWidth / 2) + 10, -(GameConfig.screenHeight / 2) + 20, Align.bottomLeft
        );

        this.addActor(this.levelStrip);
        this.addActor(this.exitButton);
        this.addActor(this.soundButton);
        this.addActor(this.modeButton);
        this.addActor(this.popup);
        this.addActor(this.characterPanel);
        this.addActor(this.nextButton);
        this.addActor(this.prevButton);
        this.addActor(this.starStock);

        Camera camera        = new OrthographicCamera();
        Viewport viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);

        // update leaves the camera where it is, so it is set to the origin next, making stage
        // point (0,0) the screen centre.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        camera.position.set(0.0f, 0.0f, 0.0f);
        camera.update();

        this.setViewport(viewport);
        // Layout must run first so each world table has its final y before getScrollOffset reads
        // it.
        this.levelStrip.validate();
        // The strip starts on the selected world, so there is no scroll on entry.
        this.levelStrip.setY(this.getScrollOffset(game.getWorld() - 1));
    }

    // Stacks the first four worlds vertically, the highest world on top.
    private static Table buildLevelStrip(List levels) {
        Table levelStrip = new Table();

        for (int level = 0; level < 4; ++level) {
            // Index 3 - level puts world 4 in the first row and world 1 in the last, so world n
            // ends up in cell 4 - n, which swapLevel and restoreTheme rely on; each row is one
            // full virtual screen.
            levelStrip.add((Actor) levels.get(3 - level))
                      .width(GameConfig.screenWidth)
                      .height(GameConfig.screenHeight)
                      .row();
        }

        return levelStrip;
    }

    public final void act(float delta) {
        super.act(delta);

        float targetY = this.getScrollOffset(this.game.getWorld() - 1);
        float currentY = this.levelStrip.getY();
        float diff = targetY - currentY;

        // Damped scroll towards the selected world.
        if (Math.abs(diff) >= 1.0F) {
            this.scrollVelocity = (float) (6.0F * diff - this.scrollVelocity * 0.5);
            this.scrollVelocity = Math.min(this.scrollVelocity, 4000.0F);
            this.levelStrip.setY(currentY + this.scrollVelocity * delta);
        } else {
            this.scrollVelocity = 0.0F;
            this.levelStrip.setY(targetY);
        }

        // Alpha changes at twice the elapsed time, so 0.5 seconds spans the full range; at 0.25
        // seconds of fade-in alpha is 0.5.
        float fadeDuration = 0.5F;

        if (this.phase == WorldPhase.FADE_IN) {
            this.phaseTime += delta;
            // On the first frame past 0.5 seconds the phase becomes IDLE and alpha is pinned to 1.
            if (this.phaseTime <= fadeDuration) {
                this.fadeAlpha = Math.min(this.phaseTime * 2.0f, 1.0f);
            } else {
                this.phaseTime = 0.0F;
                this.phase = WorldPhase.IDLE;
                this.fadeAlpha = 1.0f;
            }
        } else if (this.phase == WorldPhase.FADE_OUT) {
            this.phaseTime += delta;
            // After 0.5 seconds the StageScreen opens with the world's background, e.g. world 2
            // uses world2_background.png; phase stays FADE_OUT.
            if (this.phaseTime >= fadeDuration) {
                this.phaseTime = 0.0F;
                MainApplication.getInstance().setScreen(
                    new StageScreen(
                        String.format("ui/background/world%d_background.png", this.game.getWorld()),
                        this.game.getWorld(),
                        this.theme
                    )
                );
            } else {
                // At 0.1 seconds alpha is 0.8, and it never drops below 0.
                this.fadeAlpha = Math.max(0.0f, 1.0f - this.phaseTime * 2.0f);
            }
        } else if (this.phase == WorldPhase.IDLE) {
            // Idle keeps phaseTime at 0, so a fade-out started from idle runs the full 0.5
            // seconds.
            this.phaseTime = 0.0F;
        }
    }

    /**
     * Passes fadeAlpha as the root's parent alpha so the whole view fades as one; nothing is drawn
     * while the root is hidden.
     */
    public final void draw() {
        Camera camera = this.getViewport().getCamera();

        camera.update();
        if (this.getRoot().isVisible()) {
            Batch batch = this.getBatch();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            this.getRoot().draw(batch, this.fadeAlpha);
            batch.end();
        }
    }

    /**
     * Strip y that shows table index level: the table's screen y is strip y plus its own y, so
     * this puts its bottom edge at the bottom of the screen and, with a row height of one screen,
     * fills the view.
     */
    private float getScrollOffset(int level) {
        Actor actor = (Actor) this.levels.get(level);
        return -(GameConfig.screenHeight / 2) - actor.getY();
    }

    public final void dispose() {
        super.dispose();
        ((TextureRegionDrawable) this.exitButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.soundButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.popup.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.modeButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.nextButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.prevButton.getBackground()).getRegion().getTexture().dispose();
        this.characterPanel.disposeBackground();

        // Goes over all eight tables, including those not in the strip, finding the actors by the
        // names set in createLevelTable; locked worlds have no star label, hence the null check.
        for (Table level : (List<Table>) this.levels) {
            Button worldSelectButton = level.findActor("worldSelectButton");
            StarLabel starLabel = level.findActor("starLabel");
            ((TextureRegionDrawable) level.getBackground()).getRegion().getTexture().dispose();

            if (worldSelectButton != null) {
                ((TextureRegionDrawable) worldSelectButton.getBackground()).getRegion().getTexture().dispose();
            }

            if (starLabel != null) {
                starLabel.disposeTextures();
            }
        }

        this.starStock.disposeResources();
    }

    /**
     * The select button's atlas and the star overlay both depend on StageId.isPreviousCleared for
     * the world's first map, e.g. world 2 checks stage2_01.map under the theme folder; locked
     * worlds get the lock atlas, a disabled button and no stars.
     */
    private Table createLevelTable(int level, String theme) {
        String bgImagePath = String.format("ui/background/%s/world%d.png", theme, level);
        String buttonAtlasPath = StageId.isPreviousCleared(String.format("map/%s/stage%d_01.map", theme, level))
                               ? String.format("ui/buttons/world/select/%s/%d.atlas", theme, level)
                               : "ui/buttons/world/select/lock.atlas";
        Table levelTable = new Table();
        TextureRegion bgMap = new TextureRegion(new Texture(bgImagePath));

        levelTable.setBackground(new TextureRegionDrawable(bgMap));

        Button worldSelectButton = new Button(
            GameHelper.createButtonStyle(buttonAtlasPath, "up", "down")
        );

        worldSelectButton.addListener(new ShowPanelListener(this.game));
        worldSelectButton.setName("worldSelectButton");

        Stack levelButtonStack = new Stack(worldSelectButton);

        if (!StageId.isPreviousCleared(String.format("map/%s/stage%d_01.map", theme, level))) {
            worldSelectButton.setTouchable(Touchable.disabled);
        } else {
            StarLabel starLabel = new StarLabel(GameHelper.countStars(level, theme));
            Container starContainer = new Container(starLabel);

            // Taps on the digits pass through to the button beneath in the stack.
            starContainer.align(Align.bottom).padLeft(70f).padBottom(60f).setTouchable(Touchable.disabled);
            levelButtonStack.add(starContainer);
            starLabel.setName("starLabel");
        }

        levelTable.add(levelButtonStack);
        return levelTable;
    }

    /**
     * Expects a world from 1 to 4 and toggles its cell, 4 - level, between easy index level-1 and
     * hard index level+3; e.g. world 2 on easy puts levels.get(5) in cell 2 and sets the theme to
     * hard. The old actor is removed first so it leaves the strip.
     */
    public final void swapLevel(int level) {
        if (this.theme.equals(GameConfig.difficultyEasy)) {
            this.levelStrip.getCells().get(4 - level).getActor().remove();
            this.levelStrip.getCells().get(4 - level).setActor((Actor) this.levels.get(level + 4 - 1));
            this.theme = GameConfig.difficultyHard;
        } else {
            this.levelStrip.getCells().get(4 - level).getActor().remove();
            this.levelStrip.getCells().get(4 - level).setActor((Actor) this.levels.get(level - 1));
            this.theme = GameConfig.difficultyEasy;
        }
    }

    /**
     * Acts only when the theme is not easy: it puts the easy table back in the world's cell and
     * unchecks the mode button.
     */
    public final void restoreTheme(int level, boolean navigate) {
        if (!this.theme.equals(GameConfig.difficultyEasy)) {
            this.levelStrip.getCells().get(4 - level).getActor().remove();
            this.levelStrip.getCells().get(4 - level).setActor((Actor) this.levels.get(level - 1));
            this.modeButton.setChecked(false);
            this.theme = GameConfig.difficultyEasy;
        }
    }

    public final void setPhase(int phase) {
        this.phase = phase;
    }

    public final void showOverlay() {
        // The overlay is made and added once; later calls reset the same one rather than adding
        // another.
        if (this.overlay == null) {
            this.overlay = new UpdateSoonLabel(this.skin);
            this.addActor(this.overlay);
        } else {
            this.overlay.reset();
        }

    }
}
