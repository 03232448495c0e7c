/*
 * Builds a centered confirmation window on a popup background texture. A yes button (ExitButton)
 * and a no button (WindowCloseButton tied to the game screen) sit side by side along its bottom.
 * The dialog owns the background texture, and dispose also releases the textures behind both
 * buttons' backgrounds.
 */
package com.cydenex.seeking.light.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.layout.widget.ConsumingClickListener;
import com.cydenex.seeking.light.ui.button.ExitButton;
import com.cydenex.seeking.light.ui.button.WindowCloseButton;

/**
 * The quit dialog
 */
public final class QuitDialog extends Table implements Disposable {


    private final Texture background;
    private final Button yesButton;
    private final Button noButton;

    /**
     * The screen is passed on only to the no button.
     */
    public QuitDialog(final GameScreen screen) {
        background = new Texture("ui/background/popup_texture.png");

        /*
        Set the background
         */
        setBackground(new TextureRegionDrawable(new TextureRegion(background)));

        /*
        Make it consume clicks so they don't reach the widgets behind it
         */
        addListener(new ConsumingClickListener(this));
        // A libGDX Table starts with childrenOnly touchability. Without this line the table itself
        // is never hit, and its ConsumingClickListener never fires.
        setTouchable(Touchable.enabled);

        /*
        Make buttons
         */
        yesButton =
                new ExitButton(GameHelper.createButtonStyle("ui/buttons/quit/quit.atlas", "gameExitYesUp", "gameExitYesDown"));

        noButton =
                new WindowCloseButton(
                        GameHelper.createButtonStyle("ui/buttons/quit/quit.atlas", "gameExitNoUp", "gameExitNoDown"),
                        screen
                );


        /*
        Add buttons to table
         */
        align(Align.bottom);
        // Both buttons go into the same row, yes on the left and no on the right.
        add(yesButton);
        add(noButton);

        final float width = background.getWidth();
        final float height = background.getHeight();

        // Centers the dialog on the virtual screen. For example, a 300-wide background on a
        // 480-wide screen gets x = (480 - 300) / 2 = 90.
        setBounds(
                (GameConfig.screenWidth - width) / 2f,
                (GameConfig.screenHeight - height) / 2f,
                width,
                height
        );

    }

    @Override
    public final void dispose() {

        // The casts below assume each button's background is a TextureRegionDrawable; any other
        // drawable type throws ClassCastException. Disposed textures can't be drawn again, so the
        // dialog must not be shown after this.
        background.dispose();

        ((TextureRegionDrawable) yesButton.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) noButton.getBackground()).getRegion().getTexture().dispose();

    }


}
