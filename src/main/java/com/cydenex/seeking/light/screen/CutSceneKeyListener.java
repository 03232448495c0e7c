package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.cydenex.seeking.light.MainApplication;

/**
 * Input adapter that catches the android back key to go back to stage selection screen
 */
final class CutSceneKeyListener extends InputAdapter {

    private CutSceneScreen screen;

    CutSceneKeyListener(CutSceneScreen cutSceneScreen) {
        screen = cutSceneScreen;
    }

    @Override
    public final boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            /*
            Go back to stage screen
             */
            MainApplication.getInstance().setScreen(new StageScreen("ui/background/world1_background.png", screen.world, screen.difficulty));
        }

        // Every key is consumed, so processors after this one in the multiplexer never receive key
        // events.
        return true;
    }
}
