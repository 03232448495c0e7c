/*
 * Turns one JSON animation entry into a timed slice of a sprite sheet. Frame indices are read in
 * row-major order across the split grid. The sequence is active from its start time to start plus
 * duration, and frames are looked up by the time since the start.
 */
package com.cydenex.seeking.light.game.background.extension;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

final class FrameSequence {
	private Animation animation;
	private boolean loop;
	private float startTime, endTime;

	FrameSequence(JSONObject json, TextureRegion[][] raw, float elapsed) {
		// Every row is assumed to have the width of the first row, which holds for a grid from
		// TextureRegion.split.
		int columnCount = raw[0].length;

		startTime = elapsed;
		endTime = ((Number) json.get("duration")).floatValue() + elapsed;
		// "loop" must be present; a missing value makes the unboxing throw.
		loop = (Boolean) json.get("loop");

		JSONArray indices = (JSONArray) json.get("frames");
		Array arr = new Array(indices.size());
		for (Object obj : indices) {
			Number index = (Number) obj;
			// With 4 columns, index 6 gives row 1 and column 2.
			int i = index.intValue(), row = i / columnCount, col = i
					% columnCount;

			arr.add(raw[row][col]);
		}

		// The frame duration is 1/fps, so 10 fps shows each frame for 0.1 s.
		animation = new Animation(1f / ((Number) json.get("fps")).floatValue(),
				arr);
	}

	final float getDuration() {
		return endTime - startTime;
	}

	final boolean isFinished(float elapsed) {
		// A sequence counts as finished only after endTime, not at it.
		return endTime < elapsed;
	}

	final boolean hasStarted(float elapsed) {
		return startTime <= elapsed;
	}

	final TextureRegion getFrame(float elapsed) {
		// Without loop, times past the last frame stay on the last frame.
		return (TextureRegion) animation.getKeyFrame(elapsed - startTime, loop);
	}
}
