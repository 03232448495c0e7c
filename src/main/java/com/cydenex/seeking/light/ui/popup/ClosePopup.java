/*
 * Builds a popup with a close button above a fade-in label image loaded from labelPath. Clicking
 * the close button runs PopupCloseListener, which asks the owning UiLayer to hide this popup.
 * Dispose frees the label's texture and the close button's background texture.
 */
package com.cydenex.seeking.light.ui.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.layout.widget.FadeInImage;

/**
 * Custom popup with built in close button
 */
public final class ClosePopup extends Table implements Disposable {

    /**
     * Package-private so PopupCloseListener can reach the owner.
     */
    final UiLayer owner;
    private final FadeInImage label;
    private final Button closeButton;

    public ClosePopup(UiLayer owner, String labelPath) {
        this.owner = owner;
        label = new FadeInImage(labelPath);
        closeButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/close.atlas", "up", "down"));

        closeButton.addListener(new PopupCloseListener(this));

        add(closeButton).right().padRight(20).padTop(40).row();
        // The label cell is sized to the image's own width and height, with 200 units of bottom
        // padding.
        add(label).width(label.getImageWidth()).height(label.getImageHeight()).center().padBottom(200);
    }


    /**
     * Release the resources for this widget
     */
    @Override
    public final void dispose() {
        label.disposeTexture();
        ((TextureRegionDrawable) closeButton.getBackground()).getRegion().getTexture().dispose();
    }

}
