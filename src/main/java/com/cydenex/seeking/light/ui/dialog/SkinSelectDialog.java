/*
 * Builds a centered skin-selection window: a close button in the top row and, below it, a
 * scrollable grid of SkinButtons, three to a row. There is one button per entry of
 * GameConfig.characterImagePaths. Each button gets its atlas, star threshold and character path
 * from the config lists at the same index. The dialog keeps the buttons in skins so dispose can
 * release them together with the background texture.
 */
package com.cydenex.seeking.light.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.common.GameHelper;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.layout.widget.ConsumingClickListener;
import com.cydenex.seeking.light.ui.button.SkinButton;
import com.cydenex.seeking.light.ui.button.TableCloseButton;

import java.util.LinkedList;
import java.util.List;

public final class SkinSelectDialog extends Table implements Disposable {

    /**
     * Raw list of every SkinButton created, kept so dispose can release each one.
     */
    private List skins;
    private Texture background;

    private Table skinGrid;

    private ScrollPane scrollPane;

    public SkinSelectDialog(final GameScreen gameScreen) {
        skins = new LinkedList();

        /*
        Initialize texture
         */
        background = new Texture("ui/character_skin/skin_select.png");
        /*
        Setup table
         */
        setBackground(new TextureRegionDrawable(new TextureRegion(background)));


        // expandX with right() pushes the close button to the table's right edge within the first
        // row.
        add(new TableCloseButton(
                GameHelper.createButtonStyle("ui/character_skin/close.atlas", "up", "down"),
                this,
                gameScreen
        )
        )
                .expandX().right().padTop(15).padRight(10);

        /*
        Set the bounds
         */
        float width = background.getWidth();
        float height = background.getHeight();
        setBounds(
                (GameConfig.screenWidth - width) / 2,
                (GameConfig.screenHeight - height) / 2,
                width,
                height
        );

        // Ends the close-button row so the scroll pane sits in a row of its own below it.
        row();

        /*
        Setup the skin buttons
         */
        skinGrid = new Table();

        // Both config lists are read at the same index, so skinStarThresholds needs at least as
        // many entries as characterImagePaths, or get(i) throws.
        for (int i = 0; i < GameConfig.characterImagePaths.size(); i++) {
            // The atlas path is the character path with skin.atlas appended and no separator
            // added, so each config path must end with its own separator.
            final SkinButton skinButton = SkinButton.create(
                    GameConfig.characterImagePaths.get(i) + "skin.atlas",
                    GameConfig.skinStarThresholds.get(i),
                    gameScreen,
                    GameConfig.characterImagePaths.get(i)
            );

            skins.add(skinButton);

            /*
            insert into grid
             */
            switch (i % 3) {
                case 0:
                    skinGrid.add(skinButton).width(100).height(100).right().padLeft(20);
                    break;
                case 1:
                    skinGrid.add(skinButton).width(100).height(100);
                    break;
                case 2:
                    skinGrid.add(skinButton).width(100).height(100).left().padRight(20);
                    skinGrid.row();
                    break;
                default:
                    break;
            }
        }

        scrollPane = new ScrollPane(skinGrid);


        System.out.println("scrollPane is touchable? " + scrollPane.getTouchable());

        // The scroll pane gets its own ConsumingClickListener in addition to the one on the whole
        // dialog below.
        scrollPane.addListener(new ConsumingClickListener(scrollPane));

        add(scrollPane);

        padBottom(20);

        // A Table defaults to childrenOnly touchability, so enabling it lets the dialog's own
        // listener receive hits on its background.
        setTouchable(Touchable.enabled);
        addListener(new ConsumingClickListener(this));

    }


    /**
     * Releases the memory used by this widget
     */
    @Override
    public final void dispose() {
        background.dispose();
        // Each SkinButton releases its own resources through its dispose.
        for (Object skinObj : skins) {
            ((SkinButton) skinObj).dispose();
        }
    }


    /**
     * Exposes the grid table that holds the skin buttons.
     */
    public final Table getSkinGrid() {
        return skinGrid;
    }


}
