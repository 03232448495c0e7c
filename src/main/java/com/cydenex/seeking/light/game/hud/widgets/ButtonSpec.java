/*
 * Immutable description of one button for ButtonTable: the atlas path its style is built from, its
 * click listener, and an optional name, alignment and padding.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydenex.seeking.light.layout.Bounds;

public final class ButtonSpec {

    public final String atlasPath;

    public final ClickListener listener;

    public final String name;

    public final int align;

    public final Bounds padding;

    public ButtonSpec(String atlasPath, ClickListener listener) {
        this(atlasPath, listener, null);
    }

    public ButtonSpec(String atlasPath, ClickListener listener, String name) {
        // The public constructors always pass align 0 and null padding, which ButtonTable reads as
        // "leave unset"; only the private constructor could set them.
        this(atlasPath, listener, name, 0, null);
    }

    private ButtonSpec(String atlasPath, ClickListener listener, String name, int align, Bounds padding) {
        this.atlasPath = atlasPath;
        this.listener = listener;
        this.name = name;
        this.align = align;
        this.padding = padding;
    }
}
