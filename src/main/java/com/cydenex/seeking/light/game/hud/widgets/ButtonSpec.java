package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.layout.Bounds;

/**
 * Immutable button description. The public constructors always give align 0 and padding null, so
 * ButtonTable keeps the defaults for both.
 */
public final class ButtonSpec {

    public final String text;

    public final ClickListener listener;

    public final String name;

    public final int align;

    public final Bounds padding;

    public ButtonSpec(String text, ClickListener listener) {
        this(text, listener, null);
    }

    public ButtonSpec(String text, ClickListener listener, String name) {
        this(text, listener, name, 0, null);
    }

    private ButtonSpec(String text, ClickListener listener, String name, int align, Bounds padding) {
        this.text = text;
        this.listener = listener;
        this.name = name;
        this.align = align;
        this.padding = padding;
    }
}
