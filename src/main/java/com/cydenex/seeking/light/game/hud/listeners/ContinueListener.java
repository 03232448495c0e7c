/*
 * Click handler for the shared UiLayer that closes the level table and the guide if they are
 * showing, then shows the pause table. The level table may only be showing before play has
 * started; otherwise the precondition check throws IllegalArgumentException.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.common.base.Preconditions;

final class ContinueListener extends ClickListener {

    private UiLayer dialog;

    ContinueListener(UiLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (UiLayer.isShowing(dialog.levelTable)) {
            Preconditions.checkArgument(!dialog.playStarted);
            dialog.hideWidget(dialog.levelTable);
        }
        if (dialog.isGuideShown()) {
            dialog.hideGuide();
        }

        dialog.showPauseTable();
    }
}
