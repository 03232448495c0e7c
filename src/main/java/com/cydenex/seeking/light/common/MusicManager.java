/*
 * Plays one looping background track at a time, choosing menu music or a level's own track
 * whenever the screen changes, and shares one volume between them. A non-game screen keeps the
 * menu track going across menu-to-menu changes and releases any level music; a GameScreen releases
 * the menu track and starts its bgm, reusing the current level track when the path is unchanged so
 * it plays on without restarting.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.GameScreen;

/**
 * Manages music for all game screens
 */
public final class MusicManager {

    /**
     * Built when the class is first used, and its constructor reads preferences, so Gdx.app must
     * already be set up by then.
     */
    private static MusicManager instance = new MusicManager();

    private Music menuMusic;
    private Music levelMusic;

    private String currentTrack;

    /**
     * Shared by both tracks: the saved volume if present, otherwise 1.0.
     */
    private float volume;

    public MusicManager() {
        Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);

        if(pref.contains("volume")) {
            volume = pref.getFloat("volume");
        }
        else {
            volume = 1.0f;
        }
    }


    public static MusicManager getInstance() {
        return instance;
    }


    public final void onScreenChanged(Screen screen) {


        if(!(screen instanceof GameScreen)) {

            if(levelMusic != null) {
                levelMusic.dispose();
                levelMusic = null;
            }

            if(menuMusic == null) {

                FileHandle file = Gdx.files.internal("audio/main/main.mp3");

                menuMusic = Gdx.audio.newMusic(file);
                menuMusic.setLooping(true);
                menuMusic.setVolume(volume);
                menuMusic.play();
            }
        }
        else {

            if(menuMusic != null) {
                menuMusic.dispose();
                menuMusic = null;
            }

            // A null bgm path leaves no music playing, because menu music was already released
            // above.
            String bgmPath =
                    ((GameScreen) screen).getBgm();
            if(bgmPath != null) {
                if(levelMusic == null) {                    // 게임을 처음 시작하는 경우
                    levelMusic =
                            Gdx.audio.newMusic(Gdx.files.internal(bgmPath));
                    currentTrack = bgmPath;
                    levelMusic.setVolume(volume);
                    levelMusic.play();
                    levelMusic.setLooping(true);
                }
                else if(!currentTrack.equals(bgmPath) && bgmPath != null) { // 게임을 처음 시작하는 것은 아닌,
                    levelMusic.dispose();                                   //  다른 스테이지에 대한 음악 실행
                    levelMusic = Gdx.audio.newMusic(Gdx.files.internal(bgmPath));
                    currentTrack = bgmPath;
                    levelMusic.setVolume(volume);
                    levelMusic.play();
                    levelMusic.setLooping(true);
                }
            }
        }
    }

    /**
     * Switches between silent and full volume: any non-zero level, such as a saved 0.5, goes to 0,
     * and 0 comes back as 1.0, not the earlier level; the new value is not saved.
     */
    public final void toggleMute() {
        if(volume == 0.0f) {
            volume = 1.0f;
            if(levelMusic != null) {
                levelMusic.setVolume(volume);
            }
            if(menuMusic != null) {
                menuMusic.setVolume(volume);
            }
        }
        else {
            volume = 0.0f;
            if(levelMusic != null) {
                levelMusic.setVolume(volume);
            }
            if(menuMusic != null) {
                menuMusic.setVolume(volume);
            }
        }
    }

    public final float getVolume() {
        return this.volume;
    }

    /**
     * Releases both tracks; the next onScreenChanged loads music again from file.
     */
    public final void stop() {
        if(levelMusic != null) {
            levelMusic.dispose();
            levelMusic = null;
        }
        if(menuMusic != null) {
            menuMusic.dispose();
            menuMusic = null;
        }
    }
}
