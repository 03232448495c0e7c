/*
 * Robolectric tests that play maps through a Device harness: open shows a map as its stage-select
 * button does, play also taps the intro away and closes any tutorial popup, and hold presses a key
 * for simulated seconds. Assertions reach the running World and the overlay UiLayer through the
 * current game screen, read private fields with Ui.get, and find widgets with the depth-first all
 * search, so indexes such as a popup's second button depend on child order.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cydenex.seeking.light.common.Direction;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.common.LifeTimer;
import com.cydenex.seeking.light.common.MusicManager;
import com.cydenex.seeking.light.common.SoundEffects;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.block.Block;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.game.hud.widgets.ClearPopupWindow;
import com.cydenex.seeking.light.game.obstacle.ObstacleGroup;
import com.cydenex.seeking.light.game.player.Player;
import com.cydenex.seeking.light.game.world.World;
import com.cydenex.seeking.light.layout.widget.TutorialGroup;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.screen.StageScreen;
import com.cydenex.seeking.light.ui.life.LifePopup;
import com.cydenex.seeking.light.ui.popup.ClosePopup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level play, from the intro to the clear, death, menus, background and camera. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * JUnit makes a new instance per test, so each test starts one Device on its first open and
     * reuses it for any later map.
     */
    private Device device;

    @Test
    public void theIntroWaitsForATapThenTheTutorialPopupAndTimedImagesShow() {
        // The level table shows the level number, the 10 lives and the start prompt, and elapsed
        // time stays at zero until both the tap and the tutorial popup's close.
        open("map/easy/stage1_01.map");
        assertEquals(List.of("1 - 1", "10", "Touch to Start"), texts(ui().getLevelTable()));
        device.run(1);
        assertEquals(0, world().getElapsed(), 0);
        device.tap(240, 400);
        ClosePopup popup = all(ui(), ClosePopup.class).get(0);
        device.run(1);
        assertEquals(0, world().getElapsed(), 0);
        device.tap(all(popup, Button.class).get(0));
        TutorialGroup guide = all(ui(), TutorialGroup.class).get(0);
        // The guide's timed images: one is shown 1.1 s after play begins, a second after 8 more
        // seconds.
        device.run(1.1f);
        assertEquals(1, guide.getChildren().size);
        device.run(8);
        assertEquals(2, guide.getChildren().size);
    }

    @Test
    public void arrowKeysWalkToTheWallsAndSpaceOrTheJumpButtonJumpOnceAndTwice() {
        Player player = play("map/easy/stage1_07.map");
        // Two seconds right ends at x 448, against the wall; half a second left then covers 100
        // px, which works out to 200 px/s.
        hold(Keys.RIGHT, 2);
        assertEquals(448, player.getX(), 0.1f);
        hold(Keys.LEFT, 0.5f);
        assertEquals(348, player.getX(), 0.1f);
        // One jump peaks near 54 and lands back at y -1; a second SPACE followed by the tap on the
        // jump button reaches about 88.
        device.key(Keys.SPACE);
        assertEquals(54, peak(player), 1);
        assertEquals(-1, player.getY(), 0.1f);
        device.key(Keys.SPACE).run(0.1f).tap(375, 780);
        assertEquals(88, peak(player), 1);
    }

    @Test
    public void aBlockGroupFallsInLandsAsGroundAndCrushesAStandingPlayer() {
        Player player = play("map/easy/stage1_02.map");
        // The falling group appears between 0.45 and 0.55 s, then drops 200 px per second until it
        // lands.
        device.run(0.45f);
        assertTrue(world().getPlatforms().isEmpty());
        device.run(0.1f);
        Actor group = (Actor) world().getPlatforms().get(0);
        float y = group.getY();
        device.run(1);
        assertEquals(y - 200, group.getY(), 1);
        device.run(1);
        // Once landed its blocks join the ground, 13 in all, and walking right for a second stops
        // at x 248 against them.
        assertEquals(13, world().getGround().getBlocks().size());
        hold(Keys.RIGHT, 1);
        assertEquals(248, player.getX(), 0.1f);

        player = play("map/easy/stage1_05.map");
        // On this map the group lands on the player: 0.9 s in, the drawn frame is 320 px wide, and
        // a second later one life is gone.
        device.run(0.9f);
        assertEquals(320, player.getCurrentFrame(world().getElapsed()).getRegionWidth());
        device.run(1);
        assertEquals(9, LifeManager.getInstance().getLife());

        // ground at cell row 100 grows the grid; a block then laid on floor cell 3 hides that one
        ObstacleGroup ground = world().getGround();
        ground.addBlock(Block.create(world(), 0, 101));
        // Cell 3 sits at x 120 and must be missing from the floor cells, while x 240 must remain.
        ground.addBlock(Block.create(world(), 3, 2));
        List<Float> floor = new ArrayList<>();
        ((Set<Rectangle>) ground.computeMoves(Direction.X, 0, 0).get(0)).forEach(cell -> floor.add(cell.x));
        assertFalse(floor.contains(120f));
        assertTrue(floor.contains(240f));
    }

    @Test
    public void fallingItemsAddAStarEachUpToThreeAndALandingBlockDestroysOne() {
        play("map/easy/stage1_03.map");
        // The first star arrives between 1.4 and 1.6 s with one effect on screen, the second by
        // 2.6 s and the third by 4.8 s, after which no item remains.
        device.run(1.4f);
        assertEquals(0, world().getStarCount());
        device.run(0.2f);
        assertEquals(1, world().getStarCount());
        assertEquals(1, world().getEffects().size());
        device.run(1);
        assertEquals(2, world().getStarCount());
        device.run(2.2f);
        assertEquals(3, world().getStarCount());
        assertTrue(world().getItems().isEmpty());

        play("map/easy/stage1_06.map");
        // Here a block lands on the item between 1.5 and 2 s, removing it with no star gained.
        device.run(1.5f);
        assertEquals(1, world().getItems().size());
        device.run(0.5f);
        assertTrue(world().getItems().isEmpty());
        assertEquals(0, world().getStarCount());
    }

    @Test
    public void poisonKillsEnergySpeedsUpWithAnAuraAndTheJumpTileThrowsUpToTheGoal() throws Exception {
        Player player = play("map/easy/stage1_04.map");
        // Touching the poison switches the player to the 320 px wide frame; the level then
        // restarts one life down and the tap starts it again, so the Player is fetched anew.
        device.run(0.3f);
        hold(Keys.LEFT, 0.2f);
        assertEquals(320, player.getCurrentFrame(world().getElapsed()).getRegionWidth());
        device.run(1.2f).tap(240, 400);
        assertEquals(9, LifeManager.getInstance().getLife());
        player = world().getPlayer();
        // Holding right sets the aura's mode field to 1, the value of AuraMode.ON.
        device.press(Keys.RIGHT, true).run(0.3f);
        assertEquals(1, Ui.<Object>get(player.getAura(), "mode"));
        device.key(Keys.SPACE).run(0.1f);
        float x = player.getX();
        // One frame of 1/60 s moves 5 px, i.e. 300 px/s against the 200 of normal walking; the
        // throw then peaks above 200.
        device.frame(1 / 60f);
        assertEquals(x + 5, player.getX(), 0.1f);
        assertTrue(peak(player) > 200);
        // Letting go of right and waiting 1.5 s must leave the player at the goal, shown by the
        // clear buttons.
        device.press(Keys.RIGHT, false).run(1.5f);
        assertTrue(UiLayer.isShowing(ui().getClearButtons()));
    }

    @Test
    public void aClearSavesTheBestStarsAndItsPopupsNextRetryAndQuitWork() {
        Ui.save().edit().putInt("star/map/easy/stage1_02.map", 14).commit();
        play("map/easy/stage1_03.map");
        device.run(4.7f).key(Keys.SPACE).run(1.8f);
        // After 4.7 s, a jump and 1.8 s more, the goal animation is on its frame at x 720 and the
        // player on the frame row at y 160.
        assertEquals(720, world().getClearRect().getFrame(world().getElapsed()).getRegionX());
        assertEquals(160, world().getPlayer().getCurrentFrame(world().getElapsed()).getRegionY());
        ClearPopupWindow popup = (ClearPopupWindow) ui().getClearButtons();
        assertTrue(UiLayer.isShowing(popup));
        // The stars' background is the image at index 3 of the array for a three-star clear, and
        // the only label is the unlock text.
        assertEquals(popup.getStars().getStars()[3], popup.getStars().getBackground());
        assertEquals(List.of("New skin unlocked!"), texts(popup));
        assertEquals(3, Ui.save().getInt("star/map/easy/stage1_03.map", 0));
        assertTrue(Ui.save().getBoolean("cleared/map/easy/stage1_03.map", false));

        // The second clear button retries: after the intro tap lives are still 10, so a retry from
        // the clear costs nothing, and a second clear keeps the saved 3.
        device.tap(all(popup, Button.class).get(1)).frame(1 / 60f).tap(240, 400);
        assertEquals(10, LifeManager.getInstance().getLife());
        device.key(Keys.SPACE).run(1.8f);
        assertEquals(3, Ui.save().getInt("star/map/easy/stage1_03.map", 0));
        // The third clear button quits to stage select; on stage1_01 the first button loads
        // stage1_02, again without costing a life.
        device.tap(all(ui().getClearButtons(), Button.class).get(2));
        assertTrue(MainApplication.getInstance().getScreen() instanceof StageScreen);

        play("map/easy/stage1_01.map");
        device.key(Keys.SPACE).run(1.8f).tap(all(ui().getClearButtons(), Button.class).get(0)).frame(1 / 60f);
        assertEquals("map/easy/stage1_02.map", world().getLevel().getFilePath());
        assertEquals(10, LifeManager.getInstance().getLife());
    }

    @Test
    public void deathRestartsTheLevelForALifeAsDoTheRetryButtonAndRKeyOncePlayBegan() throws Exception {
        play("map/easy/stage1_05.map");
        World crushed = world();
        // The crush takes 1.9 s; the screen then holds a new World at its intro, and one life is
        // gone.
        device.run(1.9f);
        assertTrue(world() != crushed && UiLayer.isShowing(ui().getLevelTable()));
        assertEquals(9, LifeManager.getInstance().getLife());
        // R and the retry button are ignored during the intro, so lives stay at 9; once a tap has
        // begun play each costs one, 8 then 7, and brings the intro back.
        device.key(Keys.R).tap((Actor) Ui.<Object>get(ui(), "retryButton")).run(0.1f);
        assertEquals(9, LifeManager.getInstance().getLife());
        device.tap(240, 400).tap((Actor) Ui.<Object>get(ui(), "retryButton")).frame(1 / 60f);
        assertEquals(8, LifeManager.getInstance().getLife());
        device.tap(240, 400).key(Keys.R).frame(1 / 60f);
        assertEquals(7, LifeManager.getInstance().getLife());
        assertTrue(UiLayer.isShowing(ui().getLevelTable()));

        // a goal reached in the frame of a death
        device.tap(240, 400);
        Player player = world().getPlayer();
        // The death message goes in before the clear message, and the map must not be saved as
        // cleared.
        world().receive(Message.create(Message.MessageType.MSG_PLAYER_DEAD, player, player));
        world().receive(Message.create(Message.MessageType.MSG_GAME_CLEARED, player, player));
        device.run(0.1f);
        assertFalse(Ui.save().getBoolean("cleared/map/easy/stage1_05.map", false));
    }

    @Test
    public void thePauseButtonAndBackKeyOpenThePauseMenuWhoseButtonsWork() throws Exception {
        play("map/easy/stage1_07.map");
        // The pause table shows the level label and freezes elapsed time; its first button
        // resumes, and time moves on.
        device.tap((Actor) Ui.<Object>get(ui(), "pauseButton"));
        Table menu = ui().getPauseTable();
        assertTrue(UiLayer.isShowing(menu));
        assertEquals(List.of("1 - 7"), texts(menu));
        float time = world().getElapsed();
        device.run(0.5f);
        assertEquals(time, world().getElapsed(), 0);
        device.tap(all(menu, Button.class).get(0)).run(0.5f);
        assertFalse(UiLayer.isShowing(menu));
        assertTrue(world().getElapsed() > time);
        // BACK toggles the pause menu; its second button retries for one life, back to the intro.
        device.key(Keys.BACK);
        assertTrue(UiLayer.isShowing(menu));
        device.key(Keys.BACK);
        assertFalse(UiLayer.isShowing(menu));
        device.key(Keys.BACK).tap(all(menu, Button.class).get(1)).frame(1 / 60f);
        assertEquals(9, LifeManager.getInstance().getLife());
        assertTrue(UiLayer.isShowing(ui().getLevelTable()));
        // Both textures are taken before quitting; a handle of 0 afterwards means they were
        // disposed on leaving the screen.
        Texture pause = ((TextureRegionDrawable) ((Button) Ui.<Object>get(ui(), "pauseButton")).getBackground()).getRegion().getTexture();
        Texture background = ((TextureRegionDrawable) all(((Stage) Ui.<Object>get(screen(), "hud")).getRoot(), Image.class).get(0).getDrawable()).getRegion().getTexture();
        device.key(Keys.BACK).tap(all(ui().getPauseTable(), Button.class).get(2));
        assertTrue(MainApplication.getInstance().getScreen() instanceof StageScreen);
        assertEquals(0, pause.getTextureObjectHandle());
        assertEquals(0, background.getTextureObjectHandle());

        play("map/easy/stage1_01.map");
        // After a clear, BACK leaves for stage select instead of opening the pause menu.
        device.key(Keys.SPACE).run(1.8f).key(Keys.BACK);
        assertTrue(MainApplication.getInstance().getScreen() instanceof StageScreen);
    }

    @Test
    public void withNoLivesTheOutOfLifePanelShowsUntilLivesAreBack() {
        // With no lives saved the out-of-life panel replaces the intro and holds one LifeTimer.
        Ui.save().edit().putInt("last_played/life", 0).commit();
        open("map/easy/stage1_07.map");
        Table panel = ui().getOutOfLifeTable();
        assertTrue(UiLayer.isShowing(panel) && !UiLayer.isShowing(ui().getLevelTable()));
        assertEquals(1, all(panel, LifeTimer.class).size());
        // The panel's third button opens the life store, whose first button closes it; the panel's
        // first button leaves for stage select.
        device.tap(all(panel, Button.class).get(2));
        LifePopup store = all(ui(), LifePopup.class).get(0);
        device.tap(all(store, Button.class).get(0)).frame(1 / 60f);
        assertFalse(UiLayer.isShowing(store));
        device.tap(all(panel, Button.class).get(0));
        assertTrue(MainApplication.getInstance().getScreen() instanceof StageScreen);

        open("map/easy/stage1_07.map");
        // 100 + 81 = 181 s passes the 180 s refill; the extra frame lets the panel give way to the
        // intro.
        device.frame(100).frame(81).frame(1 / 60f);
        assertFalse(UiLayer.isShowing(ui().getOutOfLifeTable()));
        assertTrue(UiLayer.isShowing(ui().getLevelTable()));
    }

    @Test
    public void theBossBackgroundAnimatesPlaysItsTimedSoundsAndShakesTheCamera() throws Exception {
        play("map/easy/stage1_boss.map");
        List<String> played = new ArrayList<>();
        ((Map<String, Sound>) Ui.<Object>get(SoundEffects.class, "namedSounds")).replaceAll((name, sound) -> (Sound) Proxy.newProxyInstance(
                Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> played.add(name) ? 0L : 0L));
        // the background image, then the animated layer
        Image image = all(((Stage) Ui.<Object>get(screen(), "hud")).getRoot(), Image.class).get(1);
        TextureRegionDrawable layer = (TextureRegionDrawable) image.getDrawable();
        // The animated layer has no region before 0.9 s; by 1.1 s it shows a frame and the leg
        // sound has played once.
        device.run(0.9f);
        assertEquals(null, layer.getRegion());
        assertEquals(List.of(), played);
        device.run(0.2f);
        TextureRegion frame = layer.getRegion();
        assertEquals(List.of("BOSS1_LEG_APPEAR"), played);
        // Half a second later the frame has changed; over the next 30 frames the stomp sound plays
        // and the camera moves more than 10 px.
        device.run(0.5f);
        assertTrue(frame != layer.getRegion());
        Camera camera = world().getRenderer().getCamera();
        float y = camera.position.y;
        float shake = 0;
        for (int i = 0; i < 30; i++) {
            device.frame(1 / 60f);
            shake = Math.max(shake, Math.abs(camera.position.y - y));
        }
        assertEquals(List.of("BOSS1_LEG_APPEAR", "BOSS1_LEG_STOMP"), played);
        assertTrue(shake > 10);
        // A second later the shake is over and the camera is back exactly where it was.
        device.run(1);
        assertEquals(y, camera.position.y, 0);
    }

    @Test
    public void theCameraFollowsThePlayerAndMusicFollowsTheMapsBgm() throws Exception {
        play("map/easy/stage1_07.map");
        // No music plays on this map; stage1_01 sets its own track and plays it.
        assertEquals(0, device.musicPlaying());
        play("map/easy/stage1_01.map");
        assertEquals("audio/bgm/stage1.mp3", Ui.<Object>get(MusicManager.getInstance(), "currentTrack"));
        assertEquals(1, device.musicPlaying());
        Camera camera = world().getRenderer().getCamera();
        // After walking, a jump lifts the camera more than 10 px within 0.25 s, and after landing
        // it returns to within 2 px.
        hold(Keys.RIGHT, 0.5f);
        float y = camera.position.y;
        device.key(Keys.SPACE).run(0.25f);
        assertTrue(camera.position.y > y + 10);
        device.run(1);
        assertEquals(y, camera.position.y, 2);
        // Quitting drops the level music but leaves one track playing.
        device.key(Keys.BACK).tap(all(ui().getPauseTable(), Button.class).get(2));
        assertEquals(1, device.musicPlaying());
        assertEquals(null, Ui.<Object>get(MusicManager.getInstance(), "levelMusic"));
    }

    /** The player's highest y over the next second. */
    private float peak(Player player) {
        // Samples y once per 1/60 s frame for 60 frames, running the game as it goes, so a second
        // has passed when it returns.
        float peak = player.getY();
        for (int i = 0; i < 60; i++) {
            device.frame(1 / 60f);
            peak = Math.max(peak, player.getY());
        }
        return peak;
    }

    /** Opens the map as its stage-select button does. */
    private void open(String map) {
        // Started lazily so later maps in the same test run on the same app and device.
        if (device == null) {
            device = Device.start();
        }
        MainApplication.getInstance().showGameScreen(map);
        device.frame(1 / 60f);
    }

    /** Opens the map and taps its intro away, closing its tutorial popup if it has one. */
    private Player play(String map) {
        open(map);
        // The tap at 240, 400 dismisses the intro; every tutorial ClosePopup found is then closed
        // by its first button.
        device.tap(240, 400);
        for (ClosePopup popup : all(ui(), ClosePopup.class)) {
            device.tap(all(popup, Button.class).get(0));
        }
        return world().getPlayer();
    }

    private Device hold(int keycode, float seconds) {
        // Presses, advances the simulated clock, then releases, returning the device so calls can
        // chain.
        return device.press(keycode, true).run(seconds).press(keycode, false);
    }

    private static GameScreen screen() {
        return (GameScreen) MainApplication.getInstance().getScreen();
    }

    private static World world() {
        // Read from the current screen on each call, since death, retry and next each replace the
        // World.
        return screen().getMap();
    }

    private static UiLayer ui() {
        return screen().getStage().getOverlay();
    }

    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        all(group, Label.class).forEach(label -> texts.add(label.getText().toString()));
        return texts;
    }

    /** The group's descendants of the type, depth first. */
    private static <T> List<T> all(Group group, Class<T> type) {
        // Recurses into every Group whether or not it matched, so a matching group comes before
        // its own matching descendants.
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(all((Group) actor, type));
            }
        }
        return found;
    }
}
