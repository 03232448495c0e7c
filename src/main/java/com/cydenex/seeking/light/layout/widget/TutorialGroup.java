/*
 * Adds six tutorial FadeInOutImages to the group at fixed times on the World's elapsed clock, so
 * each plays its own fade-in, hold and fade-out once added. All images load in the constructor,
 * act adds each one once, and disposeTextures frees them.
 */
package com.cydenex.seeking.light.layout.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.common.collect.ImmutableList;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.world.World;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utilities helping display tutorial images with fade-in fade-out
 * feature
 */
public final class TutorialGroup extends Group {

	/**
	 * Start times in seconds of World elapsed time; entry i belongs to image (i+1).png, so this
	 * list and images must both hold six entries.
	 */
	private final static List thresholds = ImmutableList.of(1f, 9f, 16f, 23f,
		  31f, 42f);
	private World source;
	
	private boolean[] shown;
	private List images;
	
	public TutorialGroup(World source) {
		images = new ArrayList(6);
	
		this.source = source;
		this.shown = new boolean[6];
		
		for(int i = 1; i <= 6; i++) {
			images.add(FadeInOutImage.load(String.format("ui/tutorial/first/%d.png", i)));
		}
		
		for(int i = 0; i < 5; i++) {
			shown[i] = false;
		}
		
		setPosition(-GameConfig.screenWidth / 2, 0);
	}
	
	@Override
	public final void positionChanged() {
		// Gives each child already added the group's current x and y; images added later keep
		// their own position until the group moves again.
		for(Actor actor : getChildren()) {
			actor.setPosition(getX(), getY());
		}
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		
		float elapsed = this.source.getElapsed();
		for(int i = 0; i < 6; i++) {
			// Example: at elapsed 10, images 0 and 1 (thresholds 1 and 9) are added that frame if
			// not yet shown, while image 2 waits until 16; a large jump in elapsed can add several
			// at once.
			if(elapsed >= (Float) thresholds.get(i)) {
				if(shown[i] == false) {
					
					/* each image is added once, when its time has come */
					addActor((Actor) images.get(i));
					shown[i] = true;
				}
			}
		}
	}
	
	/**
	 * Frees the textures of all six images, including ones never added to the group.
	 */
	public final void disposeTextures() {
		Iterator iterator = images.iterator();
		while(iterator.hasNext()) {
			((FadeInOutImage) iterator.next()).getTexture().dispose();
		}
	}
}
