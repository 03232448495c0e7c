/*
 * A camera that follows the player up and down, with an optional effect offset laid over its
 * scrolled height. receive only queues messages, and each advance drains the queue first: a
 * camera-effect message replaces the current effect. advance then moves baseY a step toward the
 * player's height minus 160, adds the effect offset to position.y, and calls update so that
 * combined holds the new matrix. setViewport must be called before reset or advance can scroll,
 * since reset reads the viewport's world size.
 */
package com.cydenex.seeking.light.game.render;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.background.extension.camera.CameraEffect;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;

import java.util.LinkedList;
import java.util.Queue;

public final class GameCamera extends OrthographicCamera implements MessageReceiver {

	private World world;
	private Viewport viewport;
	
	/**
	 * Scrolled height without the effect offset; scrolling adds to this value, so an effect's
	 * offset never builds up from frame to frame.
	 */
	private float baseY;
	
	private CameraEffect effect;
	private float lastScroll;
	/**
	 * Filled by receive and emptied at the start of each advance, so a message takes effect on the
	 * next advance call.
	 */
	private Queue messages;
	
	public GameCamera(World world) {
		this.world = world;
		this.viewport = null;
		this.effect = null;
		this.messages = new LinkedList();
	}

	public final void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}
	
	public final void reset() {
		// Centers the view horizontally and puts it 160 units below the vertical middle; advance
		// aims for the same 160-unit gap under the player.
		position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2 - 160f, 0);
		lastScroll = 0f;
		baseY = position.y;
		update();
	}
	
	public final void advance(float delta) {
//BEGIN messages loop
		Message message = null;
		while ((message = (Message) messages.poll()) != null) {
			MessageType type = message.type;
			Object payload = message.payload;
			switch (type) {
				case MSG_CAMERA_EFFECT_FIRED:
					Message.checkPayloadType(type, CameraEffect.class);
					effect = (CameraEffect) payload;
					System.out.println("cameraEffect arrived");
					break;
			}			
		}
//END messages loop
		
		float scrollInstant = 0f;
		
		if (viewport != null) {
			Player player = this.world.getPlayer();
			float h = viewport.getWorldHeight() / 2;
			float target = player.getY() - 160f;
			// With a world height of 480, h is 240; with baseY 100 the reference is -140, and a
			// player at y 200 gives a target of 40 and a distance of 180.
			float top = baseY - h;
			float distance = target - top;
			float sign = (distance >= 0) ? 1 : -1;
			float distanceMag = Math.abs(distance);
			if (Math.abs(distance) <= 2f) {
				sign = 0;
			}
			// Far away: the step follows the player's vertical speed scaled by delta and barWidth;
			// the product is raised to at least 3 before sign is applied again.
			if (distanceMag >= 80f) {
				scrollInstant = sign * player.getSpeedY() * (delta * GameConfig.barWidth);
				
				scrollInstant = Math.max(scrollInstant, 3) * sign; //minimal scroll once scrolling starts
			} else if (distanceMag <= 18f) {
				// Close by, the step is a sixth of the distance, rounded down: distance 12 gives
				// 2, and distance -12 gives -2.
				scrollInstant = (float) Math.floor(distance / 6);
			} else {
				// Between 18 and 80 units away the camera moves a fixed 3 units per frame toward
				// the target.
				scrollInstant = sign * 3; //minimum scroll instant
			}
		}
		
		float CAMERA_OFFSET = 0f;
		if (effect != null) {
			// The effect is dropped once it reports itself over at the world's elapsed time; until
			// then its offset for that time shifts the view.
			if (effect.isOver(world.getElapsed())) {
				effect = null;
			}
			if (effect != null) {
				float effectOffset = effect.getOffset(world.getElapsed());
				CAMERA_OFFSET = effectOffset;
			}
		}
		
		float amountScrolled = scrollInstant;

		baseY += amountScrolled;
		
		position.y = baseY + CAMERA_OFFSET;
		
		lastScroll = amountScrolled;
		
		// Rebuilds the projection from the new position; GameRenderer.update copies combined into
		// the batch right after this call.
		update();
		
	}

	@Override
	public final void receive(Message message) {
		// Only queued here; the payload is read and applied on the next advance.
		boolean ok = messages.offer(message);
		if (!ok) {
			System.err.println("Message " + message + "was not added to message queue of " + this);
		}
	}

}
