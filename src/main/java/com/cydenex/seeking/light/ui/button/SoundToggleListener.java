/*
 * On click, toggles mute through the button's MusicManager field; libGDX's Button flips its own
 * checked state.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SoundToggleListener extends ClickListener {
    private SoundToggleButton button;

    SoundToggleListener(SoundToggleButton button) {
        this.button = button;
    }

    @Override public final void clicked(InputEvent event, float x, float y) {
        button.musicManager.toggleMute();
    }
}
