package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.SoundEffects;

/**
 * Listener just to transition to a game map screen
 */
final class CutSceneClickListener extends ClickListener {

    private CutSceneScreen screen;

    CutSceneClickListener(CutSceneScreen cutSceneScreen) {
        screen = cutSceneScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundEffects.playButton();
        // Always opens the world's first map; for difficulty "hard" and world 2 the path is
        // "map/hard/stage2_01.map".
        MainApplication.getInstance().showGameScreen(String.format("map/%s/stage%d_01.map", screen.difficulty, screen.world));
    }
}
