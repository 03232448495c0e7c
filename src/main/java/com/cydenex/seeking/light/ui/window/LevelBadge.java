/*
 * Shows a picture loaded from the given path beside a StarLabel for the given number, both aligned
 * bottom-left. The badge owns that texture and the label's digit textures, and disposeResources
 * frees both.
 */
package com.cydenex.seeking.light.ui.window;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

final class LevelBadge extends Table {
    private final Texture texture;
    private final Image image;
    private final StarLabel stars;

    LevelBadge(String texturePath, int starCount) {
        this.texture = new Texture(texturePath);
        this.image   = new Image(this.texture);
        this.stars   = new StarLabel(starCount);

        // The image cell takes the texture's pixel size, so the picture is not scaled.
        this.add(this.image).align(Align.bottomLeft).width(this.texture.getWidth()).height(this.texture.getHeight());
        this.add(this.stars).align(Align.bottomLeft).padBottom(5f);
        this.align(Align.bottomLeft);
    }

    public final void disposeResources() {
        this.texture.dispose();
        this.stars.disposeTextures();
    }

    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
