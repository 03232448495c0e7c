/*
 * Turns on-screen buttons and keys into control flags each frame. Left, right and jump buttons sit
 * along the bottom of a stage whose camera is centred on 0,0. act writes held states for left and
 * right, taken from any touching pointer or the arrow keys. Jump is one-shot: JumpListener sets
 * jumpRequested on touch down, and the next act consumes it, or it fires when space was just
 * pressed. Pressing R asks the game screen to restart the current map.
 */
package com.cydenex.seeking.light.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.flags.ToggleFlags;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;
import com.cydenex.seeking.light.message.MessageSource;

public final class ControlStage
		extends Stage {
	/**
	 * The screen size is read once, when the class loads, so Gdx.graphics must exist by then, and
	 * later resizes do not change these values.
	 */
	private static final float	SCREEN_WIDTH	= Gdx.graphics.getWidth();
	private static final float	SCREEN_HEIGHT	= Gdx.graphics.getHeight();

	private ToggleFlags	controller;
	private GameScreen game;

	private Button leftButton, rightButton, jumpButton;
	boolean jumpRequested = false;

	public ControlStage(final GameScreen game, final ToggleFlags controller) {
		super();
		this.game = game;
		this.controller = controller;

		leftButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/left.atlas", "up", "down"));
		rightButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/right.atlas", "up", "down"));
		jumpButton = new Button(GameHelper.createButtonStyle("ui/buttons/game/jump.atlas", "up", "down"));
		// With the camera at the origin, -W/2,-H/2 is the bottom-left corner. For a 480x800
		// screen, left spans x -240..-120 and right spans -120..0, both 133.3 high.
		leftButton.setBounds(-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2, SCREEN_WIDTH / 4, SCREEN_HEIGHT / 6);
		rightButton.setBounds(-SCREEN_WIDTH / 4, -SCREEN_HEIGHT / 2, SCREEN_WIDTH / 4, SCREEN_HEIGHT / 6);
		// Jump covers the right half, starting 30 units right of centre and running to the edge;
		// for a 480-wide screen that is 30..240.
		jumpButton.setBounds(30, -SCREEN_HEIGHT / 2, SCREEN_WIDTH / 2 - 30, SCREEN_HEIGHT / 6);
		addActor(leftButton);
		addActor(rightButton);
		addActor(jumpButton);

		// Only jump uses a listener; left and right are polled in act so they stay true while
		// held.
		jumpButton.addListener(new JumpListener(this));

		final OrthographicCamera camera = new OrthographicCamera();
		final Viewport viewport = new FitViewport(SCREEN_WIDTH, SCREEN_HEIGHT, camera);
		// The world size matches the screen size, so at start the fit is one to one.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		camera.position.set(0.0f, 0.0f, 0.0f);
		camera.update();

		setViewport(viewport);
	}

	@Override
	public final void act(final float delta) {
		super.act(delta);
		this.controller.setLeftPressed(isButtonPressed(leftButton) || Gdx.input.isKeyPressed(Keys.LEFT));
		this.controller.setRightPressed(isButtonPressed(rightButton) || Gdx.input.isKeyPressed(Keys.RIGHT));

		// The flag is copied, then cleared, so each tap yields true for exactly one frame.
		final boolean jump = jumpRequested;
		jumpRequested = false;
		this.controller.setJumpPressed( jump || Gdx.input.isKeyJustPressed(Keys.SPACE));

		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			game.receive(Message.create(MessageType.MSG_GAME_SCREEN_REQUEST_START, MessageSource.getInstance(), game.getMapPath()));
		}
	}


	private static boolean isButtonPressed(final Button button) {
		boolean res = false;
		// Only pointers 0 through 4 are checked; further touches are ignored.
		for (int i = 0; i < 5; i++) {
			if (Gdx.input.isTouched(i)) {
				// A fresh vector is passed because screenToLocalCoordinates converts it in place
				// into the button's local space.
				final Vector2 point = button.screenToLocalCoordinates(new Vector2(Gdx.input.getX(i), Gdx.input.getY(i)));

				// The bounds are strict, so a touch exactly on an edge does not count.
				if ((point.x > 0 && point.x < button.getWidth()) && (point.y > 0 && point.y < button.getHeight()))	{
					res = true;
					break;
				}
			}
		}

		return res;
	}

	@Override
	public final void dispose() {
		// After the stage's own cleanup, the button textures are released through their
		// backgrounds, which are cast to TextureRegionDrawable.
		super.dispose();

		((TextureRegionDrawable) leftButton.getBackground()).getRegion().getTexture().dispose();
		((TextureRegionDrawable) rightButton.getBackground()).getRegion().getTexture().dispose();
		((TextureRegionDrawable) jumpButton.getBackground()).getRegion().getTexture().dispose();
	}
}
