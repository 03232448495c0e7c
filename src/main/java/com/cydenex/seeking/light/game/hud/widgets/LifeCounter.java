/*
 * HUD table that takes no touch input and shows three rows: the stage label, a life icon with the
 * current life count, and a "Touch to Start" prompt. The count is not set at construction. Each
 * act call rereads the LifeManager singleton and rewrites the label's text and scale. The icon
 * texture is loaded here and is released by disposeTexture.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.common.LifeManager;

public final class LifeCounter extends Table {
    private Label lifeLabel;
    private final LifeManager lifeManager;
    private Image lifeImage;

    public LifeCounter(Skin skin, int stageNumber, String level) {
        super();
        this.lifeManager = LifeManager.getInstance();
        this.lifeImage = new Image(new Texture(Gdx.files.internal("ui/life/lifeLeft.png")));
        this.lifeLabel = new Label("", skin, "life_button_group_font");

        this.add(StageLabel.create(skin, stageNumber, level)).row();

        final Table lifeTable = new Table();
        lifeTable.add(this.lifeImage).width(80f).height(80f);
        lifeTable.add(this.lifeLabel).padBottom(3f);
        this.add(lifeTable).padRight(10f).row();
        this.add(new Label("Touch to Start", skin)).expandX().center();
        this.setTouchable(Touchable.disabled);
    }

    @Override
    public final void act(float delta) {
        // Infinite lives show the infinity sign at scale 1.5; otherwise the count, for example
        // "4", is shown at scale 1.1.
        String s = lifeManager.isInfinite() ? "\u221e" : String.valueOf(lifeManager.getLife());
        float scale = lifeManager.isInfinite() ? 1.5f : 1.1f;
        lifeLabel.setText(s);
        lifeLabel.setFontScale(scale);
    }

    public final void disposeTexture() {
        ((TextureRegionDrawable)this.lifeImage.getDrawable()).getRegion().getTexture().dispose();
    }
}
