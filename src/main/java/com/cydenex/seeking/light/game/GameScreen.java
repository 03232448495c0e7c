/*
 * Runs one level: it owns the World being played, three stages drawn over it, and a queue that
 * defers restart requests to a later frame. show builds the stages before loading the map because
 * loadMap hands the World to them. Each render call handles at most one queued message and updates
 * the World only while no overlay widget is up. It turns a failed result into a restart request
 * and a cleared result into the clear screen. hide disposes every owned resource.
 */
package com.cydenex.seeking.light.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.game.flags.ToggleFlags;
import com.cydenex.seeking.light.game.ui.ControlStage;
import com.cydenex.seeking.light.game.ui.GameStage;
import com.cydenex.seeking.light.game.ui.LayerStage;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.game.world.LevelType;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.map.GameMap;
import com.cydenex.seeking.light.message.Message;

import java.util.LinkedList;
import java.util.Queue;

public final class GameScreen extends ScreenAdapter implements MessageReceiver {
    LayerStage stage;
    World map;
    /**
     * Filled by receive; render removes at most one message per frame.
     */
    private final Queue messageQueue = new LinkedList();
    private InputAdapter inputHandler;
    private GameStage hud;
    private ControlStage overlay;
    private final LifeManager registry;
    private final ToggleFlags uiState;
    private final SpriteBatch batch;
    private String mapPath;

    public GameScreen(String mapPath) {
        this.inputHandler = new BackKeyHandler(this);
        this.registry = LifeManager.getInstance();
        this.uiState = new ToggleFlags();
        this.batch = new SpriteBatch();
        this.mapPath = mapPath;
    }

    public final void show() {
        Gdx.app.log("GameScreen", "gameScreen shows");
        super.show();
        this.stage = new LayerStage(this);
        this.hud = new GameStage(this);
        this.overlay = new ControlStage(this, this.uiState);
        this.loadMap(this.mapPath);
        final TapHandler tapHandler = new TapHandler(this);
        // The order sets priority: the back key handler gets events first, then the layer stage,
        // the tap handler and the control stage, and an event stops at the first one that returns
        // true.
        final InputMultiplexer mux = new InputMultiplexer(inputHandler, stage, tapHandler, this.overlay);
        Gdx.input.setInputProcessor(mux);
        Gdx.input.setCatchBackKey(true);
    }

    private void loadMap(String mapPath) {
        this.mapPath = mapPath;
        GameMap gameMap = GameMap.load(this.mapPath);
        if (gameMap == null) System.err.println("map File URL is invalid");

        // The previous World is disposed before it is replaced, so reloading the same level does
        // not keep the old one's resources.
        if (this.map != null) {
            this.map.dispose();
            this.map = null;
        }

        this.map = new World(gameMap, this.batch);
        this.stage.setLevel(this.map);
        this.hud.showOverlay(this.map);
        final UiLayer uiLayer = this.stage.getOverlay();

        // Unless the out-of-life table is up, all widgets are reset to show just the intro, and
        // the renderer is updated once with zero elapsed time.
        if (!UiLayer.isShowing(uiLayer.getOutOfLifeTable())) {
            uiLayer.hideAll();
            uiLayer.showLevelTable();
            this.map.getRenderer().update(0.0F);
        }

        if (!this.registry.isInfinite() && this.registry.getLife() <= 0) {
            uiLayer.hideWidget(uiLayer.getLevelTable());
            uiLayer.showOutOfLife();
        }
    }

    public final void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Caps the step at one frame: at an FPS setting of 60, a 0.1 s hitch is processed as about
        // 0.0167 s.
        final float deltaTime = Math.min(1.0F / GameConfig.FPS, delta);
        final Message message = (Message) this.messageQueue.poll();
        if (message != null) {
            final Message.MessageType type = message.type;
            final Object payload = message.payload;
            switch (type) {
                case MSG_GAME_SCREEN_REQUEST_START: {
                    final UiLayer uiLayer = this.stage.getOverlay();
                    // A request that arrives while the intro table is up is dropped, because it
                    // has already been polled.
                    if (!UiLayer.isShowing(uiLayer.getLevelTable())) {
                        Message.checkPayloadType(type, String.class);
                        final String mapPath = (String) payload;
                        // Restarting the same map mid-play before a clear costs one life; a
                        // different map, or a restart from the intro or after a clear, costs
                        // nothing.
                        if (mapPath.equals(this.mapPath) && !uiLayer.isLevelCleared() && uiLayer.isPlayStarted()) {
                            this.registry.loseLife(1);
                        }
                        this.loadMap(mapPath);
                        break;
                    }
                    break;
                }
                default: {
                    Preconditions.checkArgument(false);
                    break;
                }
            }
        }
        this.stage.act(deltaTime);
        this.overlay.act(deltaTime);
        final UiLayer uiLayer = this.stage.getOverlay();
        // The renderer keeps updating behind the intro, but once play has begun it freezes
        // whenever any widget is visible.
        if (!uiLayer.hasVisibleWidget() || !uiLayer.isPlayStarted()) {
            this.map.getRenderer().update(deltaTime);
        }
        if (!uiLayer.hasVisibleWidget()) {
            // The World advances only while no overlay widget is visible, so pause and clear
            // screens stop gameplay.
            switch (this.map.update(deltaTime, this.uiState)) {
                case LevelType.FAILED: {
                    // A failure queues a restart of the current map; on a later frame it costs a
                    // life because play has started and the level is not cleared.
                    this.receive(Message.create(Message.MessageType.MSG_GAME_SCREEN_REQUEST_START, this, this.mapPath));
                    break;
                }
                case LevelType.CLEARED: {
                    this.stage.getOverlay().showClear();
                    this.stage.getOverlay().setLevelCleared(true);
                    break;
                }
            }
            this.hud.act(deltaTime);
        }
        // Later draws appear on top: the HUD stage, then the World, the control stage and finally
        // the layer stage.
        this.hud.draw();
        this.map.getRenderer().render();
        this.overlay.draw();
        this.stage.draw();
    }

    @Override
    public final void receive(Message message) {
        this.messageQueue.add(message);
    }

    public final void hide() {
        super.hide();
        this.dispose();
    }

    public final void dispose() {
        super.dispose();
        if (this.map != null) {
            this.map.dispose();
        }
        this.batch.dispose();
        this.stage.dispose();
        this.overlay.dispose();
        this.hud.dispose();
        Gdx.app.log("GameScreen", "gameScreen disposed");
    }

    public final String getMapPath() {
        return this.mapPath;
    }

    public final World getMap() {
        return this.map;
    }

    public final LayerStage getStage() {
        return this.stage;
    }

    public final String getBgm() {
        return (this.map != null) ? this.map.getLevel().getBgm() : null;
    }
}
