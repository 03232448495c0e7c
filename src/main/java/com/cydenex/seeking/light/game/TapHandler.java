/*
 * Starts play from the level intro. A touch anywhere, or Enter, hides the intro table, shows the
 * info and guide widgets and marks play as started. Input that arrives when the intro is not
 * showing is passed on to later processors.
 */
package com.cydenex.seeking.light.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;

/**
 * A touch, or the Enter key, dismisses the level intro and starts play.
 */
final class TapHandler extends InputAdapter {
    private GameScreen screen;

    TapHandler(GameScreen screen) {
        this.screen = screen;
    }

    public final boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        return this.advanceDialog();
    }

    public final boolean keyDown(final int keycode) {
        // The && means no other key can dismiss the intro.
        return keycode == Input.Keys.ENTER && this.advanceDialog();
    }

    private boolean advanceDialog() {
        final UiLayer uiLayer = this.screen.stage.getOverlay();
        final Table levelTable = uiLayer.getLevelTable();
        boolean handled = true;
        if (UiLayer.isShowing(levelTable)) {
            uiLayer.hideWidget(levelTable);
            uiLayer.showInfo();
            uiLayer.showGuide();
            // This flag is what makes a later restart of the same map cost a life.
            uiLayer.setPlayStarted(true);
        } else {
            handled = false;
        }
        return handled;
    }
}
