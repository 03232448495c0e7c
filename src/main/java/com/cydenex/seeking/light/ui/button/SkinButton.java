/*
 * Character-skin grid button built through create, which picks one of two private constructors by
 * comparing the total star count with the skin's required stars. Unlocked buttons get an
 * up/down/checked style from the skin's atlas and a SkinSelectListener that saves the choice;
 * locked buttons use the lock atlas, show the required stars as a label and get no listener.
 */
package com.cydenex.seeking.light.ui.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.google.common.base.Stopwatch;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.screen.GameScreen;

public final class SkinButton extends Button implements Disposable {
    private Label label;

    private SkinButton(ButtonStyle style, int requiredStar) {
        super(style);

        // Times the label setup; the elapsed time is written to the application log.
        Stopwatch stopWatch = Stopwatch.createUnstarted();
        stopWatch.start();
        label = new Label(String.valueOf(requiredStar), MainApplication.getInstance().getSkin());
        label.setFontScaleY(0.7f);
        label.setFontScaleX(0.6f);
        label.setColor(0f, 0f, 0f, 1.0f);
        add(label).right().bottom().padTop(40).padLeft(40);
        Gdx.app.log("SkinSelectButton", "elapsed " + stopWatch.toString());
    }

    private SkinButton(ButtonStyle style, String imagePath, GameScreen controller) {
	    super(style);

        Preferences prefs = Gdx.app.getPreferences(GameConfig.preferencesName);
        // With no saved skin the first configured character image path counts as selected, so on a
        // fresh install the first skin starts checked.
        String selectedSkinName = (prefs.contains("character_skin")) ? prefs.getString("character_skin") : GameConfig.characterImagePaths.get(0);

        // The selected skin starts checked and untouchable, so clicking it again cannot repeat the
        // selection.
        if (selectedSkinName.equals(imagePath)) {
            setChecked(true);
	        setTouchable(Touchable.disabled);
	    }

        addListener(new SkinSelectListener(this, prefs, imagePath, controller));
    }

    /**
     * @param requiredStar the amount of stars to unlock this skin
     * @return SkinButton which is unlocked or not
     */
    public static SkinButton create(String atlasPath, int requiredStar, GameScreen controller, String imagePath) {
        // Equal counts unlock: with 12 stars, a skin needing 12 gets the selectable constructor
        // and one needing 13 the locked one.
        return (GameHelper.countAllStars() >= requiredStar)
            ? new SkinButton(GameHelper.createButtonStyle(atlasPath, "up", "down", "checked"), imagePath, controller)
            : new SkinButton(GameHelper.createButtonStyle("ui/character_skin/lock.atlas", "up", "down"), requiredStar);
    }

	/**
	 * Disposes the texture behind the background drawable; the cast requires that background to be
	 * a TextureRegionDrawable, otherwise a ClassCastException is thrown.
	 */
	@Override
	public final void dispose() {
        ((TextureRegionDrawable)getBackground()).getRegion().getTexture().dispose();
	}
}
