/*
 * Click handler that closes the pause table and the clear buttons, charges a life when a level is
 * quit mid-play, and then swaps in a stage screen built from the running level's stage number and
 * difficulty.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.screen.StageScreen;

/**
 * Leaves the current level and opens the stage screen for its map.
 */
final class WorldStartListener extends ClickListener {

    private UiLayer dialog;

    WorldStartListener(UiLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        dialog.hideWidget(dialog.pauseTable);
        dialog.hideWidget(dialog.clearButtons);

        LifeManager lifeManager = LifeManager.getInstance();

        // A life is lost only when play has started and the level is not cleared, so quitting
        // before starting or after clearing costs nothing.
        if (!dialog.levelCleared && dialog.playStarted) {
            lifeManager.loseLife(1);
        }
        GameScreen gameScreen = dialog.game.getGame();
        // The stage screen gets the world-1 background path whatever stage the level belongs to.
        MainApplication.getInstance().setScreen(
                new StageScreen("ui/background/world1_background.png", gameScreen.getMap().getLevel().getStageNumber(), gameScreen.getMap().getLevel().getDifficulty()));
    }
}
