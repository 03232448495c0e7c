/*
 * Handles the resume button. It closes the pause and clear panels, brings the level table back
 * while play has not started, and shows the tutorial guide again when this stage has one.
 */
package com.cydenex.seeking.light.game.hud.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ResumeListener extends ClickListener {
    private UiLayer owner;

    ResumeListener(final UiLayer parent) {
        super();
        owner = parent;
    }

    @Override
    public final void clicked(final InputEvent event, final float x, final float y ) {
        owner.hideWidget(owner.pauseTable);
        owner.hideWidget(owner.clearButtons);
        // levelTable is shown again only while playStarted is false.
        if (!owner.playStarted) {
            owner.showLevelTable();
        }
        // The guide manager exists only on the tutorial stage chosen in UiLayer, so other stages
        // skip this.
        if(owner.guideImageManager != null) {
            owner.showGuide();
        }
    }
}
