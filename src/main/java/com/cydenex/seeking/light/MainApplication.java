/*
 * libGDX Game that holds the single app instance and the shared life, music and UI skin state.
 * create sets instance, so it must run before getInstance. It loads lives from preferences, sound
 * effects, the title screen, effect animations and the skin. Each frame renders the screen, then
 * passes the frame's delta to LifeManager and tells MusicManager the current screen. pause saves
 * life, regen progress, volume and a timestamp to preferences, resume reloads LifeManager, and
 * dispose frees textures and the skin.
 */
package com.cydenex.seeking.light;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.common.MusicManager;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.effect.EffectAnimation;
import com.cydenex.seeking.light.screen.TitleScreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainApplication extends Game {
    private static MainApplication instance;
    private LifeManager lifeManager;
    private MusicManager musicManager;
    private Skin skin;
    private final MessageReceiver platformBridge;

    public static MainApplication getInstance() {
        // Throws IllegalArgumentException when called before create has run.
        Preconditions.checkArgument(instance != null);
        return instance;
    }

    public MainApplication() {
        // With this constructor getPlatform returns null, so the game has no platform to send
        // messages to.
        this.platformBridge = null;
    }

    public MainApplication(MessageReceiver messageReceiver) {
        this.platformBridge = messageReceiver;
    }

    @Override
    public void create() {
        instance = this;
        this.lifeManager = LifeManager.getInstance();
        this.lifeManager.loadFromPreferences();
        this.musicManager = MusicManager.getInstance();
        SoundEffects.load();
        this.setScreen(new TitleScreen());
        EffectAnimation.loadAnimations();
        this.skin = new Skin(Gdx.files.internal("ui/skin/main.json"));
        Gdx.app.log("MainApplication", "create");
    }

    @Override
    public void render() {
        super.render();
        this.lifeManager.accumulateTime(Gdx.graphics.getDeltaTime());
        this.musicManager.onScreenChanged(this.getScreen());
    }

    @Override
    public void pause() {
        super.pause();
        this.musicManager.stop();
        Date now = new Date();
        Preferences preferences = Gdx.app.getPreferences(GameConfig.preferencesName);
        // Locale.US keeps the formatted timestamp independent of the device locale.
        preferences.putString("last_played/date", new SimpleDateFormat(GameConfig.dateFormatPattern, Locale.US).format(now));
        preferences.putInteger("last_played/life", LifeManager.getInstance().getLife());
        preferences.putFloat("last_played/time", LifeManager.getInstance().getRegenProgress());
        preferences.putFloat("volume", MusicManager.getInstance().getVolume());
        // flush writes all four values out in one step.
        preferences.flush();
        Gdx.app.log("MainApplication", "pause");
    }

    @Override
    public void resume() {
        super.resume();
        this.lifeManager.loadFromPreferences();
        Gdx.app.log("MainApplication", "resume");
    }

    @Override
    public void dispose() {
        super.dispose();
        Gdx.app.log("MainApplication", "dispose");
        EffectAnimation.disposeTextures();
        this.skin.dispose();
    }

    public final void showGameScreen(String mapPath) {
        this.setScreen(new GameScreen(mapPath));
    }

    public final MessageReceiver getPlatform() {
        return this.platformBridge;
    }

    public final Skin getSkin() {
        return this.skin;
    }
}
