/*
 * Reacts to jump and land events for a group that must be a Seeker, keeping a jump count in the
 * seeker's state. A jump from NONE or ONCE sets the upward speed, and a landing bounces the seeker
 * back up with a fixed force and plays a sound.
 */
package com.cydenex.seeking.light.game.event;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.MessageGroup;
import com.cydenex.seeking.light.game.seek.SeekState;
import com.cydenex.seeking.light.game.seek.Seeker;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;

public final class JumpEventListener implements EventListener {
	private MessageGroup owner;
	private Seeker jumper;
	private static float bounceForce = 10.5f;

	public JumpEventListener(MessageGroup mg) {
		Preconditions.checkArgument(mg instanceof Seeker);
		this.owner = mg;
		this.jumper = (Seeker) mg;
	}

	@Override
	public final boolean handle(Event event) {
		if (event instanceof JumpEvent) {
			switch (this.jumper.getState()) {
			// Only the first jump sends the world a jump-fired message.
			case NONE:
				this.jumper.setState(SeekState.ONCE);
				this.owner.getMap().receive(
						Message.create(MessageType.MSG_PLAYER_JUMP_EVENT_FIRED,
								this.owner, this.owner));
				this.owner.setSpeedY(this.jumper.getJumpSpeed());
				break;
			case ONCE:
				this.jumper.setState(SeekState.TWICE);
				this.owner.setSpeedY(this.jumper.getDoubleJumpSpeed());
				break;

			// In TWICE no further jump is allowed, but the event is still reported as handled.
			default:
				break;
			}

			return true;
		} else if (event instanceof LandEvent) {
			// Landing after a jump sets ONCE, so the next press gives the double-jump speed.
			if (this.jumper.getState() != SeekState.NONE) {
				this.jumper.setState(SeekState.ONCE);
			}
			this.owner.setSpeedY(bounceForce);
			SoundEffects.playJump();
			return true;
		}

		return false;
	}
}
