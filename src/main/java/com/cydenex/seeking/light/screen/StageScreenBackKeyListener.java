/*
 * On the back key, plays the button sound and sets the StageScreen to FADE_OUT, after which its
 * render fades out; reports every key-down as handled.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.cydenex.seeking.light.common.SoundEffects;

final class StageScreenBackKeyListener extends InputAdapter {

	private StageScreen screen;

	StageScreenBackKeyListener(StageScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean keyDown(int keyCode) {

		if (keyCode == Input.Keys.BACK) {
			SoundEffects.playButton();
			screen.setState(ScreenState.FADE_OUT);
		}
		return true;
	}

}
