/*
 * Stage-select button that stores whether its stage is unlocked for StageListener, which ignores
 * clicks while the flag is false.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class StageButton extends Button {
	boolean unlocked;

	public StageButton(ButtonStyle style, String stageId, boolean unlocked) {
		super(style);

		this.unlocked = unlocked;

        addListener(new StageListener(this, stageId));
	}
}
