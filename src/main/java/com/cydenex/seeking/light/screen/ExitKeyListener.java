/*
 * Exits the app on the back key and reports every key-down as handled, so later multiplexer
 * processors never see one.
 */
package com.cydenex.seeking.light.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

final class ExitKeyListener extends InputAdapter {

	ExitKeyListener(TitleScreen titleScreen) {
	}

	@Override
	public boolean keyDown(int keyCode) {

		if (keyCode == Input.Keys.BACK) {
			Gdx.app.exit();
		}

		return true;
	}
}
