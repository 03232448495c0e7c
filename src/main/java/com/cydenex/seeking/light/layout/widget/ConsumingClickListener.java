/*
 * Stops every click and touch-down that reaches this listener so the event goes no further up the
 * actor tree, and claims the touch by returning true.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click consumer that stops clicks and touch-downs from propagating
 */
public final class ConsumingClickListener extends ClickListener {
	public ConsumingClickListener (Actor root) { }
	
	@Override public final void clicked (InputEvent event, float x, float y) {
		event.stop();
	}
	
	@Override public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button)
	{
		event.stop();
		// Returning true makes scene2d send this pointer's later touchUp and drag events to this
		// listener.
		return true;
	}

}
