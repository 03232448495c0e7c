/*
 * Hosts the HUD stage, with its camera centred on 0,0, and owns one UiLayer that setLevel rebuilds
 * for each level. receive only queues messages; act drains the queue after the actors have acted,
 * and a MSG_CLOSE_WINDOW hides the given table through the overlay. A close message is handled
 * only after setLevel has created the overlay. dispose releases the overlay before the stage's own
 * cleanup.
 */
package com.cydenex.seeking.light.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.message.Message;

import java.util.LinkedList;
import java.util.Queue;

public final class LayerStage
		extends Stage
		implements	MessageReceiver {
	private final GameScreen game;
	private UiLayer overlay;
	private World level;

	/**
	 * Filled by receive and drained only in act, so a message takes effect on the next act after
	 * it arrives.
	 */
	private final Queue messageQueue = new LinkedList();

	public LayerStage(final GameScreen game) {
		super();

		this.game = game;

		final OrthographicCamera camera = new OrthographicCamera();
		final Viewport viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The camera is centred on the origin, which the UiLayer relies on when it places buttons
		// and popups from the centre.
		camera.position.set(0.0f, 0.0f, 0.0f);
		camera.update();

		setViewport(viewport);
	}

	public final void setLevel(final World level) {
		this.level = level;

		if(overlay != null) {
			// Throws IllegalArgumentException if the old overlay is no longer attached to this
			// stage.
			Preconditions.checkArgument(overlay.getStage() == this);

			overlay.remove();
			overlay.dispose();
		}

		// The new layer reads the level's stage id and tutorial settings as it is built.
		overlay = new UiLayer(this, this.level);
		addActor(overlay);
	}

	@Override
	public final void act(final float delta) {
		// Actors act first, so messages they send during this act are handled in the same frame.
		super.act(delta);

		for (Message message; (message = (Message)messageQueue.poll()) != null; ) {
			final Message.MessageType type = message.type;
			final Object payload = message.payload;

			switch (type) {
				case MSG_CLOSE_WINDOW:
					// The payload is checked against Table before the cast below.
					Message.checkPayloadType(type, Table.class);
					final Table closedWindow = (Table) payload;

					// hideWidget ignores a table that is not showing, so repeated close messages
					// are harmless.
					overlay.hideWidget(closedWindow);
					break;
				default:
			}
		}
	}

	@Override
	public final void dispose() {
		if(overlay != null) {
			if(overlay.getStage() == this) {
				overlay.remove();
				overlay.dispose();
			}

			// The reference is dropped even when the overlay was detached and not disposed.
			overlay = null;
		}

		// After the overlay, as clearing the stage detaches it.
		super.dispose();
	}

	@Override
	public final void receive(Message message) {
		if (!messageQueue.offer(message)) {
			System.err.println("Message " + message + "was not added to message queue of " + this);
		}
	}

	public final GameScreen getGame() {
		return game;
	}

	public final UiLayer getOverlay() {
		return overlay;
	}
}
