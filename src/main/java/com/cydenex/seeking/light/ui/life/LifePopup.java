/*
 * Builds a popup offering ways to gain lives: a close button, an ads button and two store purchase
 * buttons, stacked in one column at the bottom-right of a background texture. Each frame, act
 * turns the ads button's touch on or off from the life count in LifeManager. The popup does not
 * implement Disposable, so its owner must call disposeTextures to free the background and button
 * textures.
 */
package com.cydenex.seeking.light.ui.life;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.game.MessageReceiver;
import com.cydenex.seeking.light.layout.widget.ConsumingClickListener;
import com.cydenex.seeking.light.ui.button.StoreButton;
import com.cydenex.seeking.light.ui.button.TableCloseButton;

/**
 * Popup with the options to get more life
 */
public final class LifePopup extends Table {

    private Texture background;
    private Button closeButton;
    private Button adsButton;
    private Button purchase200Button;
    private Button purchase3300Button;

    /**
     * Default constructor
     *
     * @param screen the receiver used to add and remove the actor
     */
    public LifePopup(final MessageReceiver screen) {
        /*
        Initialize texture
         */
        background = new Texture("ui/life/background.png");
        final float width = background.getWidth();
        final float height = background.getHeight();

        setBackground(new TextureRegionDrawable(new TextureRegion(background)));
        addListener(new ConsumingClickListener(this));

        setTouchable(Touchable.enabled);

        // Contents are anchored bottom-right; the negative right pad of -12 shifts them 12 units
        // past the table's right edge.
        bottom().padBottom(13).padRight(-12).right();

        // The receiver is passed on only to the close button.
        closeButton = new TableCloseButton(
                GameHelper.createButtonStyle("ui//life/close.atlas", "up", "down"),
                this,
                screen
        );

        adsButton = new StoreButton(
                GameHelper.createButtonStyle("ui/life/ads.atlas", "up", "down")
        );

        // The product id strings are handed to StoreButton unchanged.
        purchase200Button = new StoreButton(
                GameHelper.createButtonStyle("ui/life/purchase_1100.atlas", "up", "down"),
                "life_200");

        purchase3300Button = new StoreButton(
                GameHelper.createButtonStyle("ui/life/purchase_3300.atlas", "up", "down"),
                "life_infinity");


        /*
        Add actors to table
         */
        add(closeButton).row();
        // Each add is followed by row(), so the four buttons form one column, with close at the
        // top and the second purchase button at the bottom.
        add(adsButton).row();
        add(purchase200Button).row();
        add(purchase3300Button).row();




        /*
        Set the size
         */
        setWidth(width);
        // Only the size is set here; the position stays at the Actor default of (0, 0) unless the
        // owner moves the popup.
        setHeight(height);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Re-checked every frame: at 10 lives or more the ads button stops receiving touches. For
        // example, 10 lives disable it and 9 enable it again.
        if (LifeManager.getInstance().getLife() >= 10) {
            adsButton.setTouchable(Touchable.disabled);
        } else {
            adsButton.setTouchable(Touchable.enabled);
        }

    }

    /**
     * Releases the memory used by this widget
     */
    public final void disposeTextures() {
        // As in the dialogs, the casts below assume TextureRegionDrawable backgrounds, and nothing
        // may draw the popup once its textures are disposed.
        background.dispose();

        ((TextureRegionDrawable) closeButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) adsButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) purchase200Button.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) purchase3300Button.getBackground()).getRegion().getTexture().dispose();

    }


}
