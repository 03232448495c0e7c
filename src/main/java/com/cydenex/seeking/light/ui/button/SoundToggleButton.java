/*
 * Mute button whose checked state matches, at creation, whether the music volume is zero; clicks
 * go to SoundToggleListener, which toggles mute through the shared MusicManager field.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.MusicManager;

public final class SoundToggleButton extends Button {
    MusicManager musicManager = MusicManager.getInstance();

    private SoundToggleButton(ButtonStyle style, boolean mute) {
        super(style);

        // toggle() runs only when the state differs from mute, so a muted start leaves the button
        // checked.
        if (mute != isChecked()) {
            toggle();
        }

        addListener(new SoundToggleListener(this));
        setPosition(GameConfig.screenWidth / 2 - 100, -GameConfig.screenHeight/2 + 100);
    }

    public static SoundToggleButton create(ButtonStyle style) {
        return (MusicManager.getInstance().getVolume() == 0) ? new SoundToggleButton(style, true) : new SoundToggleButton(style, false);
    }
}
