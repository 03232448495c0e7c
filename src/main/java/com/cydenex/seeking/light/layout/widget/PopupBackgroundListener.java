/*
 * Listens on a popup background: touchDown claims the touch only while the HUD has panels open,
 * and the matching touchUp, unless another listener stopped it, sends the screen close-window
 * messages for the quit dialog, life popup and skin dialog.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.ui.window.HudStage;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;
import com.cydenex.seeking.light.message.MessageSource;

/**
 * Background listener that closes the open panels when the
 * popup background is touched
 */
public final class PopupBackgroundListener extends InputListener {
	
	private final GameScreen screen;
	
	public PopupBackgroundListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		HudStage menu = screen.getMenu();
		
		// Returning false when no panels are open lets the touch pass on, and scene2d then
		// delivers no touchUp for it to this listener.
		if(menu.hasPanels()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, 
			int button) {
    	// A stopped touchUp, such as one stopped in ConsumingClickListener.clicked, closes
    	// nothing.
    	if(!event.isStopped()) {
    		System.out.println("PopupTableBackgroundListener : touchup");
    		HudStage menu = screen.getMenu();
    		
    		// All three close messages go out each time, whichever panel is actually open.
    		screen.receive(Message.create(MessageType.MSG_CLOSE_WINDOW,
    				MessageSource.getInstance(), menu.getQuitDialog()));
    		screen.receive(Message.create(MessageType.MSG_CLOSE_WINDOW,
    				MessageSource.getInstance(), menu.getLifePopup()));
    		screen.receive(Message.create(MessageType.MSG_CLOSE_WINDOW,
    				MessageSource.getInstance(), menu.getSkinDialog()));
    	}
	}
}
