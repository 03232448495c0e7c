/*
 * Level-clear popup built around a StarRating table whose background shows a star count.
 * checkUnlocks totals the stars stored in preferences for every easy and hard map and compares
 * that total with each skin's star threshold. For each still-locked skin whose threshold is
 * reached, it adds the skin image and a caption to the popup and saves the skin as unlocked. The
 * textures it creates are kept so dispose can release them with the star textures.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;

import java.util.ArrayList;
import java.util.List;

public final class ClearPopupWindow extends WidgetGroup {
    private ArrayList textures = new ArrayList();
    private StarRating stars;

    private ClearPopupWindow(List<ButtonSpec> buttonSpecs, String upAsset, String downAsset) {
        this.stars = new StarRating(buttonSpecs, upAsset, downAsset);
        this.addActor(this.stars);
    }

    public static ClearPopupWindow create(List<ButtonSpec> buttonSpecs, String upAsset, String downAsset) {
        return new ClearPopupWindow(buttonSpecs, upAsset, downAsset);
    }

    public final void setStarLevel(int starLevel) {
        // Values above 3 are capped, so a level of 5 gives min(5, 3) = 3 and shows the star3
        // image; a negative level would index out of bounds.
        this.stars.setBackground(this.stars.getStars()[Math.min(starLevel, 3)]);
    }

    public final void checkUnlocks() {
        Preferences unlockPref = Gdx.app.getPreferences(GameConfig.preferencesName);
        Preferences starPref = Gdx.app.getPreferences(GameConfig.preferencesName);
        int total = 0;
        // Four stages, each with 15 numbered maps plus a boss map, in easy and hard, give 4 × 16 ×
        // 2 = 128 keys. For example, i = 2 and j = 7 read "star/map/easy/stage2_07.map". A missing
        // key counts as 0.
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 15; j++) {
                String key = String.format("star/map/easy/stage%d_%02d.map", i, j);
                total += starPref.getInteger(key, 0);
                key = String.format("star/map/hard/stage%d_%02d.map", i, j);
                total += starPref.getInteger(key, 0);
            }
            String key = String.format("star/map/easy/stage%d_boss.map", i);
            total += starPref.getInteger(key, 0);
            key = String.format("star/map/hard/stage%d_boss.map", i);
            total += starPref.getInteger(key, 0);
        }
        // Index 0 is skipped, so the first skin in the config lists is never unlocked here; a skin
        // with no stored flag counts as locked.
        for (int i = 1; i < GameConfig.skinStarThresholds.size(); i++) {
            boolean locked = unlockPref.getBoolean(GameConfig.characterImagePaths.get(i) + "locked/", true);
            int starThreshold = GameConfig.skinStarThresholds.get(i);
            if (locked && total >= starThreshold) {
                Texture abilityTexture = new Texture(GameConfig.characterImagePaths.get(i) + "image.png");
                this.textures.add(abilityTexture);
                Image abilityImage = new Image(abilityTexture);
                abilityImage.setPosition(0, 200, Align.center);
                Label label = new Label("New skin unlocked!", MainApplication.getInstance().getSkin());
                label.setPosition(0, 135, Align.center);
                Gdx.app.log("ClearPopupWindow", label.getX() + " " + label.getY());
                this.addActor(abilityImage);
                this.addActor(label);
                // Once the flag is cleared, later calls skip this skin, so its image and caption
                // appear only once; the flush below saves all changes together.
                unlockPref.putBoolean(GameConfig.characterImagePaths.get(i) + "locked/", false);
            }
        }
        unlockPref.flush();
    }

    public final StarRating getStars() {
        return this.stars;
    }

    public final void dispose() {
        this.stars.disposeTextures();
        for (Texture t: (ArrayList<Texture>)this.textures) t.dispose();
    }
}
