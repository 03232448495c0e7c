/*
 * Handles the back key by checking which overlay widgets are showing and moving to the next state.
 * From the clear buttons it leaves for the stage select screen, from the pause table it resumes,
 * and otherwise it opens the pause table. Any other key, or a missing overlay, is reported as
 * unhandled so later processors still see it.
 */
package com.cydenex.seeking.light.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.screen.StageScreen;

/**
 * First input processor; the back key acts by state: clear screen, pause menu, or in play.
 */
final class BackKeyHandler extends InputAdapter {
    private GameScreen screen;

    BackKeyHandler(GameScreen screen) {
        this.screen = screen;
    }

    public final boolean keyDown(final int keycode) {
        boolean handled = true;
        final UiLayer overlay = this.screen.stage.getOverlay();
        if (overlay != null && keycode == Input.Keys.BACK) {
            if (UiLayer.isShowing(overlay.getClearButtons())) {
                overlay.hideWidget(overlay.getPauseTable());
                overlay.hideWidget(overlay.getClearButtons());
                // Leaving after a clear builds a StageScreen for the same stage number and
                // difficulty as the level just finished.
                MainApplication.getInstance().setScreen(new StageScreen("ui/background/world1_background.png", this.screen.map.getLevel().getStageNumber(), this.screen.map.getLevel().getDifficulty()));
            } else if (UiLayer.isShowing(overlay.getPauseTable())) {
                overlay.hideWidget(overlay.getPauseTable());
                overlay.hideWidget(overlay.getClearButtons());
                // Resuming before the first tap brings the intro table back, since play has not
                // yet started.
                if (!overlay.isPlayStarted()) {
                    overlay.showLevelTable();
                }
                overlay.showGuide();
            } else {
                if (overlay.isGuideShown()) {
                    overlay.hideGuide();
                }
                if (UiLayer.isShowing(overlay.getLevelTable())) {
                    overlay.hideWidget(overlay.getLevelTable());
                }
                overlay.showPauseTable();
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
