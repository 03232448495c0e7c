/*
 * Forwards a click on the close button to the popup's owner, which hides that popup.
 */
package com.cydenex.seeking.light.ui.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Hides the popup when clicked
 */
final class PopupCloseListener extends ClickListener {

    private ClosePopup popup;

    PopupCloseListener(ClosePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Hiding is left entirely to the owner's hideWidget; the popup itself is not changed here.
        popup.owner.hideWidget(popup);

    }


}
