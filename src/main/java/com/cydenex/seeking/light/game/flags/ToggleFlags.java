/*
 * Plain mutable holder for left, right and jump input; each setter stores the value as given, and
 * nothing here clears a flag after it is read.
 */
package com.cydenex.seeking.light.game.flags;

/**
 * boolean値の状態を保持する.
 */
public final class ToggleFlags {
	/**
	 * 左が押されているときtrue
	 */
	private boolean leftPressed;
	/**
	 * 右が押されているときtrue
	 */
	private boolean rightPressed;
	/**
	 * ジャンプが押されたときtrue
	 */
	private boolean jumpPressed;

	/**
	 * The three flags are independent and all start false.
	 */
	public final boolean isLeftPressed() {
		return leftPressed;
	}

	public final boolean isRightPressed() {
		return rightPressed;
	}

	public final boolean isJumpPressed() {
		return jumpPressed;
	}

	public final void setLeftPressed(boolean leftPressed) {
		this.leftPressed = leftPressed;
	}

	public final void setRightPressed(boolean rightPressed) {
		this.rightPressed = rightPressed;
	}

	/**
	 * A true value stays set until a caller passes false.
	 */
	public final void setJumpPressed(boolean jumpPressed) {
		this.jumpPressed = jumpPressed;
	}
}
