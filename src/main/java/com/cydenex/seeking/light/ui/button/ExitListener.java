/*
 * Click handler that ends the libGDX application through Gdx.app.exit, with no sound and without
 * stopping the event.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ExitListener extends ClickListener {
    ExitListener(ExitButton button) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        Gdx.app.exit();
    }
 }
