/*
 * ButtonTable that lays its buttons out in one row and uses one of four star images as its
 * background, starting with star0. The table takes that image's size, is centred on its current
 * position, and is padded on top by the image height minus the first child's height. That leaves
 * one button-height at the bottom. ClearPopupWindow swaps the background through getStars to show
 * the rating.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.common.Direction;

import java.util.List;

public final class StarRating extends ButtonTable {

    private TextureRegionDrawable[] stars;

    public StarRating(List<ButtonSpec> buttonSpecs, String upAsset, String downAsset) {
        super(buttonSpecs, upAsset, downAsset, Direction.X);
        stars = new TextureRegionDrawable[4];
        for (int i = 0; i < 4; i++) {
            String path = String.format("ui/clear/star%d.png", i);
            stars[i] = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal(path))));
        }
        // At least one spec is needed; with no children, first() throws.
        Actor listItem = this.getChildren().first();
        TextureRegionDrawable background = stars[0];
        setBackground(background);
        setWidth(background.getRegion().getRegionWidth());
        setHeight(background.getRegion().getRegionHeight());
        setPosition(getX(), getY(), Align.center);
        padTop(background.getRegion().getRegionHeight() - listItem.getHeight());
    }

    public final TextureRegionDrawable[] getStars() {
        return this.stars;
    }

    @Override
    public final void disposeTextures() {
        // Releases the star textures, then the button backgrounds through ButtonTable.
        for (TextureRegionDrawable star : stars) star.getRegion().getTexture().dispose();
        super.disposeTextures();
    }
}
