/*
 * Click handler that keeps the UiLayer it was built with and, on every click, asks that layer to
 * show the life popup.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PopupDisposeListener extends ClickListener {

    private UiLayer dialog;

    PopupDisposeListener(UiLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // This listener disposes nothing itself; it only calls showLifePopup.
        dialog.showLifePopup();
    }
}
