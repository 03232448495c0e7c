package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * Input adapter that catches the android back button press to either close the open panels
 * or show the quit dialog
 */
final class BackKeyListener extends InputAdapter {

    private GameScreen screen;

    BackKeyListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // While any panel is open, back closes the life popup, skin dialog and quit dialog
            // together; otherwise it opens the quit dialog.
            if (screen.menu.hasPanels()) {
                screen.menu.detachTable(screen.menu.getLifePopup());
                screen.menu.detachTable(screen.menu.getSkinDialog());
                screen.menu.detachTable(screen.menu.getQuitDialog());
            } else {
                screen.menu.attachTable(screen.menu.getQuitDialog());
            }
        }

        // Every key is consumed, so key events never reach the menu or world stage after this
        // listener in the multiplexer.
        return true;
    }
}
