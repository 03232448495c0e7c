/*
 * Panel shown when lives run out: a life timer sits above a row of buttons, over a background
 * image whose size sets the panel's size. Each act call checks the life count. Once the count
 * reaches 10, the advertisement button is disabled. If the current screen is also a GameScreen
 * with an overlay, this panel is hidden and the level table is shown instead. dispose releases the
 * button textures, the background and the timer.
 */
package com.cydenex.seeking.light.game.hud.widgets;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.common.LifeTimer;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;

import java.util.List;

public final class OutOfLifePanel extends Table {

    private ButtonTable buttons;
    private LifeManager lifeManager;
    private Texture background;
    private LifeTimer lifeMeter = new LifeTimer();

    public OutOfLifePanel(List<ButtonSpec> buttonSpecs, String up, String down,
                          Direction direction) {
        super();
        this.lifeManager = LifeManager.getInstance();
        this.buttons = new OutOfLifeButtonTable(this, buttonSpecs, up, down, direction);
        this.background = new Texture("ui/out_of_life/background.png");
        this.add(lifeMeter).padBottom(82).padRight(107).row();
        this.add(buttons);
        this.setBackground(new TextureRegionDrawable(new TextureRegion(background)));
        this.setTouchable(Touchable.enabled);
        float w = background.getWidth();
        float h = background.getHeight();
        this.setWidth(w);
        this.setHeight(h);
        this.setPosition(0, 0, Align.center);
        this.bottom().padBottom(-5);
    }

    @Override
    public final void act(float delta) {
        // A button named ADVERTISEMENT_BUTTON must be among the specs; without one, findActor
        // returns null and the setTouchable calls below throw.
        Actor adButton = this.findActor("ADVERTISEMENT_BUTTON");
        if (lifeManager.getLife() >= 10) {
            adButton.setTouchable(Touchable.disabled);
            Screen s = MainApplication.getInstance().getScreen();
            if (s instanceof GameScreen) {
                UiLayer uiLayer = ((GameScreen) s).getStage().getOverlay();
                if (uiLayer != null) {
                    uiLayer.hideWidget(uiLayer.getOutOfLifeTable());
                    uiLayer.showLevelTable();
                }
            }
        } else {
            // Below 10 lives the button is re-enabled on every frame, so it works again as soon as
            // lives drop.
            adButton.setTouchable(Touchable.enabled);
        }
        lifeMeter.act(delta);
    }

    public final void dispose() {
        buttons.disposeTextures();
        background.dispose();
        lifeMeter.dispose();
    }
}
