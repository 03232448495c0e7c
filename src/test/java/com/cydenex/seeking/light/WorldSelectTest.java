/*
 * Checks world select on the screen package's GameScreen: its fade-in, star totals, locked worlds,
 * paging arrows, easy and hard mode, sound, and the quit, skin and life panels. Tests seed the
 * save before the game starts, move through Device frames and taps, and read private fields of
 * WorldStage through Ui.get. Dialogs belong to the separate HudStage, which hasPanels and
 * isAttached report on. Waits are counted in frames, so 0.25 s is 15 frames.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.common.MusicManager;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.ui.window.HudStage;
import com.cydenex.seeking.light.ui.window.WorldStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** World select, its buttons and panels. */
@RunWith(RobolectricTestRunner.class)
public class WorldSelectTest {
    /**
     * The stage behind world select, which holds the buttons and fade fields read by name.
     */
    private static WorldStage hud() {
        return ((GameScreen) Ui.screen()).getWorldStage();
    }

    /**
     * The stage that holds the quit dialog, the skin dialog and the life popup.
     */
    private static HudStage menu() {
        return ((GameScreen) Ui.screen()).getMenu();
    }

    private static Actor hud(String button) throws ReflectiveOperationException {
        return Ui.get(hud(), button);
    }

    @Test
    public void worldsFadeInLockedOnesTakeNoTapAndStarsShow() throws Exception {
        // Stars from both modes add up: 3 + 2 gives the 5 the star badge shows. The world 1 button
        // shows only the easy level 1's 3.
        Ui.save().edit().putInt("star/map/easy/stage1_01.map", 3).putInt("star/map/hard/stage3_02.map", 2).commit();
        Device device = Device.start().frame(1 / 60f).tap(240, 300).run(0.25f);
        // About halfway through the fade-in after 15 frames, within 0.05.
        assertEquals(0.5f, (float) Ui.get(hud(), "fadeAlpha"), 0.05f);
        Group badge = Ui.get(hud(), "starStock");
        assertEquals("ui/buttons/world/star/5.png", Ui.art(((Group) badge.getChildren().get(1)).getChildren().first()));
        // The star group is the second child of the world button's parent.
        Group stars = (Group) Ui.world(1).getParent().getChildren().get(1);
        assertEquals("ui/buttons/world/star/3.png", Ui.art(((Group) stars.getChildren().first()).getChildren().first()));
        // World 2 is locked, so tapping it leaves the screen unchanged.
        device.tap(hud("nextButton")).run(2);
        assertEquals("ui/buttons/world/select/lock.png", Ui.art(Ui.world(2)));
        device.tap(Ui.world(2)).run(1);
        assertTrue(Ui.screen() instanceof GameScreen);
    }

    @Test
    public void arrowsMoveBetweenWorldsBackToEasyAndWorldFourTellsOfAnUpdate() throws Exception {
        // After the scroll to world 2, its table sits at about -427 in stage coordinates, half the
        // 854-pixel height. Paging also resets the mode to easy, as the art and the unchecked mode
        // button show.
        Device device = Ui.worldSelect().tap(hud("modeButton")).tap(hud("nextButton")).run(2);
        assertEquals(2, ((GameScreen) Ui.screen()).getWorld());
        assertEquals(-427, Ui.world(2).getParent().getParent().localToStageCoordinates(new Vector2()).y, 1);
        assertEquals("ui/buttons/world/select/easy/1.png", Ui.art(Ui.world(1)));
        assertFalse(((Button) hud("modeButton")).isChecked());
        // Three taps of one frame each and then 0.5 s reach world 4, whose overlay label becomes
        // visible. One tap on the previous arrow brings back world 3.
        device.tap(hud("nextButton")).tap(hud("nextButton")).tap(hud("nextButton")).run(0.5f);
        assertEquals(4, ((GameScreen) Ui.screen()).getWorld());
        assertEquals("Update soon... ", ((Label) hud("overlay")).getText().toString());
        assertTrue(hud("overlay").getColor().a > 0);
        device.tap(hud("prevButton"));
        assertEquals(3, ((GameScreen) Ui.screen()).getWorld());
    }

    @Test
    public void theModeButtonSwapsTheWorldShown() throws Exception {
        // The easy boss is cleared, so hard world 1 shows its art. The mode button switches
        // between hard and easy art.
        Ui.save().edit().putBoolean("cleared/map/easy/stage1_boss.map", true).commit();
        Device device = Ui.worldSelect().tap(hud("modeButton"));
        assertEquals("ui/buttons/world/select/hard/1.png", Ui.art(Ui.world(1)));
        device.tap(hud("modeButton"));
        assertEquals("ui/buttons/world/select/easy/1.png", Ui.art(Ui.world(1)));
    }

    @Test
    public void tappingAWorldFadesIntoItsStagesInTheShownMode() throws Exception {
        Ui.save().edit().putBoolean("cleared/map/easy/stage1_boss.map", true).commit();
        // Hard mode, then a tap on world 1: the fade is about half done after 15 frames.
        Device device = Ui.worldSelect().tap(hud("modeButton")).tap(Ui.world(1)).run(0.25f);
        assertEquals(0.5f, (float) Ui.get(hud(), "fadeAlpha"), 0.05f);
        // Captured now because a handle of 0 after the fade shows the world table's background
        // texture was disposed.
        Texture background = ((TextureRegionDrawable) ((Table) Ui.world(1).getParent().getParent()).getBackground()).getRegion().getTexture();
        device.run(0.3f);
        assertEquals(0, background.getTextureObjectHandle());
        // Stage select is opened for the hard mode and world 1 that were shown.
        assertEquals("hard", Ui.get(Ui.screen(), "worldName"));
        assertEquals(1, (int) Ui.get(Ui.screen(), "stageNumber"));
    }

    @Test
    public void theSoundButtonMutesAndUnmutesTheMusic() throws Exception {
        Device device = Ui.worldSelect().tap(hud("soundButton"));
        // The menu music is read from MusicManager's private field. Its volume goes to 0 on one
        // tap and back to 1 on the next.
        Music music = Ui.get(MusicManager.getInstance(), "menuMusic");
        assertEquals(0, music.getVolume(), 0);
        device.tap(hud("soundButton"));
        assertEquals(1, music.getVolume(), 0);
    }

    @Test
    public void theExitButtonAsksNoClosesYesExits() throws Exception {
        Device device = Ui.worldSelect().tap(hud("exitButton")).frame(1 / 60f);
        Group dialog = (Group) menu().getQuitDialog();
        assertTrue(menu().isAttached(menu().getQuitDialog()));
        // Child 1 of the quit dialog closes it, while child 0 closes the activity once the main
        // looper runs.
        device.tap(dialog.getChildren().get(1)).frame(1 / 60f);
        assertFalse(menu().isAttached(menu().getQuitDialog()));
        device.tap(hud("exitButton")).frame(1 / 60f).tap(dialog.getChildren().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void anUnlockedSkinIsSavedAndWornLockedOnesShowTheirStars() throws Exception {
        // Levels 1 to 5 at 3 stars give 15 stars. Level 1 cleared opens level 2 for the check
        // below.
        for (int level = 1; level <= 5; level++) {
            Ui.save().edit().putInt(String.format("star/map/easy/stage1_%02d.map", level), 3).commit();
        }
        Ui.save().edit().putBoolean("cleared/map/easy/stage1_01.map", true).commit();
        Device device = Ui.worldSelect().tap(hud("popup")).frame(1 / 60f);
        Group skins = menu().getSkinDialog().getSkinGrid();
        // The third cell's first label reads 42.
        assertEquals("42", ((Label) ((Group) skins.getChildren().get(2)).getChildren().first()).getText().toString());
        // Tapping the second cell saves its skin folder under character_skin.
        device.tap(skins.getChildren().get(1));
        assertEquals("img/character/sun_glasses/", Ui.save().getString("character_skin", ""));
        device.tap(((Group) menu().getSkinDialog()).getChildren().first()).frame(1 / 60f);
        assertFalse(menu().isAttached(menu().getSkinDialog()));
        // The saved skin is worn in a level: the player's texture loads from that folder.
        device.tap(Ui.world(1)).run(1.2f).tap(Ui.level(2));
        Player player = ((com.cydenex.seeking.light.game.GameScreen) Ui.screen()).getMap().getPlayer();
        assertEquals("img/character/sun_glasses/character.png", Ui.art(Ui.get(player, "skinTexture")));
    }

    @Test
    public void theLifeIndicatorCountsDownAndOpensThePopup() throws Exception {
        // With no lives left, the panel shows 0 and a countdown already at 2:59 after the start-up
        // frames.
        Ui.save().edit().putInt("last_played/life", 0).commit();
        Device device = Ui.worldSelect();
        Group life = (Group) hud("characterPanel");
        assertEquals("0", ((Label) life.getChildren().get(1)).getText().toString());
        assertEquals("2:59", ((Label) life.getChildren().get(2)).getText().toString());
        // The panel's first child opens the life popup, and the popup's first child closes it.
        device.tap(life.getChildren().first()).frame(1 / 60f);
        assertTrue(menu().isAttached(menu().getLifePopup()));
        device.tap(menu().getLifePopup().getChildren().first()).frame(1 / 60f);
        assertFalse(menu().isAttached(menu().getLifePopup()));
    }

    @Test
    public void infiniteLivesShowTheInfinitySignInTheSkinsFont() throws Exception {
        Ui.save().edit().putBoolean("purchased/life/infinity", true).commit();
        Ui.worldSelect();
        Label lives = (Label) ((Group) hud("characterPanel")).getChildren().get(1);
        // Besides showing the sign, the label's font must have a glyph for it, or nothing would be
        // drawn.
        assertEquals("\u221e", lives.getText().toString());
        assertNotNull(lives.getStyle().font.getData().getGlyph('\u221e'));
    }

    @Test
    public void aTapOutsideOrTheBackKeyClosesPanelsElseBackAsksToQuit() throws Exception {
        // 240, 20 lies near the top edge, outside the panel, and closes it. BACK with no panel
        // open asks to quit; a second BACK closes that dialog.
        Device device = Ui.worldSelect().tap(hud("popup")).frame(1 / 60f).tap(240, 20).frame(1 / 60f);
        assertFalse(menu().hasPanels());
        device.key(Input.Keys.BACK).frame(1 / 60f);
        assertTrue(menu().isAttached(menu().getQuitDialog()));
        device.key(Input.Keys.BACK);
        assertFalse(menu().hasPanels());
    }
}
