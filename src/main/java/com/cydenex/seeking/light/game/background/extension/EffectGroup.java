/*
 * Builds the sound cues, camera effects and animated images that a level's extension config
 * describes, and fires them against one logical clock. The constructor turns each config list into
 * objects and adds the images as child actors. Each act call advances the clock, lets the children
 * act, and then fires every pending sound or camera effect whose time has passed, each only once.
 * setController must be called before any camera effect comes due, because firing goes through the
 * renderer's camera.
 */
package com.cydenex.seeking.light.game.background.extension;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.background.extension.camera.CameraEffect;
import com.cydenex.seeking.light.game.render.GameCamera;
import com.cydenex.seeking.light.game.render.GameRenderer;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.MessageSource;

import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONObject;

public final class EffectGroup extends WidgetGroup {
	private LinkedList timedEffects = new LinkedList();
	private LinkedList animations = new LinkedList();
	private LinkedList cameraEffects = new LinkedList();
	private GameRenderer controller;

	// Logical time.
	private float elapsedTime = 0f;

	/**
	 * The sound entries need a numeric "time" and a "classifier"; the camera entries are passed
	 * whole to CameraEffect.
	 */
	public EffectGroup(ExtensionConfig config) {
		for (JSONObject obj : (List<JSONObject>) config.getSfxList()) {
			String classifier = (String) obj.get("classifier");
			float time = ((Number) obj.get("time")).floatValue();

			timedEffects.add(new TimedEffect(this, time, classifier));
		}

		for (JSONObject obj : (List<JSONObject>) config.getCameraEffectList()) {
			cameraEffects.add(new CameraEffect(obj));
		}

		for (JSONObject obj : (List<JSONObject>) config.getAnimationLayers()) {
			AnimatedImage image = AnimatedImage.fromJson(obj);
			animations.add(image);
			addActor(image);
		}
	}

	public final void disposeAll() {
		for (AnimatedImage image : (LinkedList<AnimatedImage>) animations) {
			image.dispose();
		}
	}

	@Override
	public final void act(float delta) {
		// The clock advances before the checks, so an effect at time 0 fires on the first tick
		// with a positive delta.
		elapsedTime += delta;

		super.act(delta);
		// Fired effects are collected and removed after the loop, because removing them while
		// iterating the LinkedList would throw.
		LinkedList completed = new LinkedList();
		for (TimedEffect effect : (LinkedList<TimedEffect>) timedEffects) {
			// The comparison is strict: an effect at time 1.0 does not fire while elapsedTime is
			// exactly 1.0.
			if (effect.time < elapsedTime) {
				SoundEffects.playNamed(effect.classifier);
				completed.add(effect);
			}
		}
		timedEffects.removeAll(completed);

		completed = new LinkedList();
		for (CameraEffect effect : (LinkedList<CameraEffect>) cameraEffects) {
			// The effect goes to the camera as a MSG_CAMERA_EFFECT_FIRED message; a null
			// controller here throws.
			if (effect.getBeginTime() < elapsedTime) {
				((GameCamera) controller
						.getCamera())
						.receive(
								Message.create(
										Message.MessageType.MSG_CAMERA_EFFECT_FIRED,
										MessageSource.getInstance(), effect));
				completed.add(effect);
			}
		}
		cameraEffects.removeAll(completed);
	}

	public final void setController(GameRenderer value) {
		controller = value;
	}

}
