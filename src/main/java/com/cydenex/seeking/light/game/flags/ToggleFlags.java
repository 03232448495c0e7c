package com.cydenex.seeking.light.game.flags;

/**
 * boolean値の状態を保持する.
 */
public final class ToggleFlags {
	/**
	 * 有効なときtrue
	 */
	private boolean enabled;
	/**
	 * 一時無効時にtrue
	 */
	private boolean paused;
	/**
	 * 非表示時にtrue
	 */
	private boolean hidden;

	/**
	 * The three flags are independent and all start false; nothing ties paused or hidden to
	 * enabled.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
