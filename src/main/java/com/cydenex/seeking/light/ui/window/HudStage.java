/*
 * Holds the overlay panels shown above the game: a life popup centred on screen, a quit dialog and
 * a skin selection dialog, with a PopupBackgroundListener on the whole stage. The panels are built
 * once and kept; callers show or hide them with attachTable and detachTable, and hasPanels reports
 * whether any of the three is on a stage. The fit viewport uses the configured virtual size with
 * the camera centred on it, so stage coordinates run from zero to that width and height.
 */
package com.cydenex.seeking.light.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.layout.widget.PopupBackgroundListener;
import com.cydenex.seeking.light.ui.life.LifePopup;
import com.cydenex.seeking.light.ui.dialog.QuitDialog;
import com.cydenex.seeking.light.ui.dialog.SkinSelectDialog;

public final class HudStage extends Stage {
    private final GameScreen game;
    private final LifePopup lifePopup;
    private final QuitDialog quitDialog;
    private final SkinSelectDialog skinDialog;

    public HudStage(final GameScreen game) {
        this.game      = game;
        LifePopup lifePopup = new LifePopup(game);
        lifePopup.setPosition(GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Align.center);
        this.lifePopup  = lifePopup;
        this.quitDialog = new QuitDialog(game);
        this.skinDialog = new SkinSelectDialog(game);

        this.addListener(new PopupBackgroundListener(game));

        Camera camera        = new OrthographicCamera();
        Viewport viewport = new FitViewport(GameConfig.screenWidth, GameConfig.screenHeight, camera);

        // update is called without centring the camera, so the camera is placed by hand next,
        // putting the origin at the bottom-left corner.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        camera.position.set(GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 0.0f);
        camera.update();

        this.setViewport(viewport);
    }

    public final void attachTable(Table table) {
        // A table already on this stage or on another one is left alone, so it is never added
        // twice.
        if (table.getStage() == null) {
            this.addActor(table);
        }
    }

    public final void detachTable(Table table) {
        // Tables on another stage or on none are ignored.
        if (table.getStage() == this) {
            table.remove();
        }
    }

    public final boolean hasPanels() {
        return (this.quitDialog != null && this.quitDialog.getStage() != null)
            || this.skinDialog.getStage() != null
            || (this.lifePopup != null && this.lifePopup.getStage() != null);
    }

    public final boolean isAttached(Table table) {
        return table.getStage() == this;
    }

    public final Table getQuitDialog() {
        return this.quitDialog;
    }

    public final Table getLifePopup() {
        return this.lifePopup;
    }

    public final SkinSelectDialog getSkinDialog() {
        return this.skinDialog;
    }

    public final void dispose() {
        // The stage is freed first; the life popup then only has its textures freed.
        super.dispose();
        this.skinDialog.dispose();
        this.lifePopup.disposeTextures();
        this.quitDialog.dispose();
    }
}
