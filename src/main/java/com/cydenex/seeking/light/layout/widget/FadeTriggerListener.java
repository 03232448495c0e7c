/*
 * A click on the wrapped FadingImage sets its package-visible fading flag, which starts that
 * image's fade-out in its act method.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FadeTriggerListener extends ClickListener {

	private FadingImage image;
	
	FadeTriggerListener(FadingImage image) {
		super();
		this.image = image;
	}

	@Override public final void clicked(InputEvent event, float x, float y) {
		image.fading = true;
	}


}
