/*
 * Loads a sprite-sheet texture and plays a run of frame sequences as one scene2d image. fromJson
 * splits the sheet into a grid and builds FrameSequences whose start times follow one another,
 * beginning at the configured start. Each act call adds delta to the image's own clock and moves
 * on to the next sequence once the current one ends. It then copies the current frame into the
 * drawable. Nothing is drawn until the first frame is set, so the image stays blank until the
 * configured start time.
 */
package com.cydenex.seeking.light.game.background.extension;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

final class AnimatedImage extends Image implements Disposable {
	private float prefWidth, prefHeight;
	private Texture texture;
	private List frames = new LinkedList();
	private int frameIndex = 0;
	private float elapsed = 0f;

	/**
	 * Each sequence starts where the previous one ends: with start 2 and durations 3 and 4, the
	 * sequences cover 2 to 5 and 5 to 9.
	 */
	static AnimatedImage fromJson(JSONObject json) {
		Texture texture = new Texture((String) json.get("atlasPath"));
		List frames = new LinkedList();

		TextureRegion[][] rawFrames = TextureRegion
				.split(texture,
						((Number) json.get("frame_width")).intValue(),
						((Number) json.get("frame_height")).intValue());
		float x = ((Number) json.get("x")).floatValue();
		float y = ((Number) json.get("y")).floatValue();
		float w = ((Number) json.get("width")).floatValue();
		float h = ((Number) json.get("height")).floatValue();
		float elapsed = ((Number) json.get("start")).floatValue();

		JSONArray array = (JSONArray) json.get("animations");
		for (Object obj : array) {
			JSONObject layer = (JSONObject) obj;
			FrameSequence seq = new FrameSequence(layer, rawFrames, elapsed);
			frames.add(seq);
			elapsed += seq.getDuration();
		}

		return new AnimatedImage(frames, texture, x, y, w, h);
	}

	private AnimatedImage(List frames_, Texture texture_, float x, float y,
			float w_, float h_) {
		// The drawable starts with no region, and draw relies on that to skip drawing.
		super(new TextureRegionDrawable());
		frames = frames_;
		texture = texture_;
		setX(x);
		setY(y);
		prefWidth = w_;
		prefHeight = h_;
	}

	@Override
	public final void dispose() {
		// One texture backs every frame of every sequence, so this releases all of them.
		texture.dispose();
	}

	@Override
	final public void act(float delta) {
		super.act(delta);
		elapsed += delta;

		float now = elapsed;
		// The sequence is read before the index moves on, so on the tick it finishes it still
		// supplies the frame.
		FrameSequence seq = (FrameSequence) frames.get(frameIndex);
		if (seq.isFinished(now)) {
			frameIndex++;
			// The index is clamped to the last sequence, so after everything ends, the last
			// sequence keeps being asked for frames.
			frameIndex = Math.min(frameIndex, frames.size() - 1);
		}

		TextureRegion frame = null;
		if (seq.hasStarted(now)) {
			frame = seq.getFrame(now);
		}

		if (frame != null) {
			((TextureRegionDrawable) getDrawable()).setRegion(frame);
			// The size is reset to the configured size on each frame change, whatever size the
			// region has.
			setSize(getPrefWidth(), getPrefHeight());
		}
	}

	@Override
	final public void draw(Batch batch, float parentAlpha) {
		if (((TextureRegionDrawable) getDrawable()).getRegion() != null)
			super.draw(batch, parentAlpha);
	}

	@Override
	final public float getPrefWidth() {
		return prefWidth;
	}

	@Override
	final public float getPrefHeight() {
		return prefHeight;
	}
}
