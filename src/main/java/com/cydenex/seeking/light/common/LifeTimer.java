/*
 * Shows the time left until the next life refill as three digit images, minutes then two second
 * digits, refreshed from the shared LifeManager on every act call.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class LifeTimer extends Group {

    private LifeManager lifeManager;

    private Texture[] digitTextures;
    private Image[]   digitImages;

    public LifeTimer() {

        lifeManager = LifeManager.getInstance();

        digitTextures = new Texture[10];
        digitImages = new Image[3];

        for(int i = 0; i < digitTextures.length; ++i) {
            digitTextures[i] = new Texture(
                    Gdx.files.internal(
                            String.format("ui/skin/timer/%d.png", i)));
        }



        for(int i = 0; i < digitImages.length; ++i) {
            digitImages[i] = new Image(digitTextures[0]);
            digitImages[i].setScaleX(0.7f);
            digitImages[i].setScaleY(0.8f);
            this.addActor(digitImages[i]);

            if(i != 0) {
                // The first digit stays at x 0; the others go to 43 and 71, leaving a wider gap
                // after the minute digit.
                digitImages[i].setPosition(i*28 + 15, 0f);
                Gdx.app.log("LifeTimer", ""+ digitImages[i].getX());
            }
        }

    }


    @Override
    public final void act(float delta) {
        // Example: progress 65.4 s truncates to 65, leaving 115 s, shown as 1, 5, 5; with timeLeft
        // at most 180 the minute digit ranges 0 to 3.
        int timeLeft = Math
                .max(0, 180 - (int)(lifeManager.getRegenProgress()) );

        int m = timeLeft / 60;
        int s = timeLeft - (m*60);
        int s1 = s / 10;
        int s2 = s % 10;

        ((TextureRegionDrawable)digitImages[0].getDrawable()).getRegion().setTexture(digitTextures[m]);
        ((TextureRegionDrawable)digitImages[1].getDrawable()).getRegion().setTexture(digitTextures[s1]);
        ((TextureRegionDrawable)digitImages[2].getDrawable()).getRegion().setTexture(digitTextures[s2]);

    }


    /**
     * Frees the ten digit textures, which the images still reference, so the timer should not be
     * drawn afterwards.
     */
    public final void dispose() {
        for(Texture tt : digitTextures) {
            tt.dispose();
        }
    }

}
