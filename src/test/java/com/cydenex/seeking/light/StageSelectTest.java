/*
 * Checks stage select and the cut scene by driving the app through Device, which draws frames of
 * 1/60 s and feeds taps and keys to the current input processor, then reading screen state through
 * Ui's reflection. Most tests start from stageSelect, which seeds the save before the game starts
 * and then enters world 1. Waits are counted in frames, so run(1.2f) draws 72.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.screen.CutSceneScreen;
import com.cydenex.seeking.light.screen.GameScreen;
import com.cydenex.seeking.light.screen.StageScreen;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage select and the cut scene. */
@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {
    /** World select, then world 1's stage select after its fade-in, with level 1 cleared at 3 stars. */
    private static Device stageSelect() throws ReflectiveOperationException {
        // commit writes at once, so the cleared flag and 3 stars are in place before worldSelect
        // starts the game. They are why level 1 shows 3 stars and level 2 is open.
        Ui.save().edit()
                .putBoolean("cleared/map/easy/stage1_01.map", true).putInt("star/map/easy/stage1_01.map", 3).commit();
        Device device = Ui.worldSelect();
        return device.tap(Ui.world(1)).run(1.2f);
    }

    /**
     * Fully qualified because, while a level plays, the screen is the game package's GameScreen,
     * not the imported one.
     */
    private static String map() {
        return ((com.cydenex.seeking.light.game.GameScreen) Ui.screen()).getMapPath();
    }

    @Test
    public void eachMapUnlocksOnceTheMapBeforeItIsCleared() {
        Device.start();
        // With only the easy world 1 boss cleared, the cases below find the first easy map, hard
        // world 1 and easy world 2 open. Hard world 2 and the boss stay locked, since no map
        // before them is saved as cleared.
        Ui.save().edit()
                .putBoolean("cleared/map/easy/stage1_boss.map", true).commit();
        assertTrue(StageId.isPreviousCleared("map/easy/stage1_01.map"));
        assertTrue(StageId.isPreviousCleared("map/hard/stage1_01.map"));
        assertTrue(StageId.isPreviousCleared("map/easy/stage2_01.map"));
        assertFalse(StageId.isPreviousCleared("map/hard/stage2_01.map"));
        assertFalse(StageId.isPreviousCleared("map/easy/stage1_boss.map"));
    }

    @Test
    public void levelsShowTheirStarsOrTheLockOverTheBackground() throws Exception {
        Device device = stageSelect();
        Table content = Ui.get(Ui.screen(), "contentTable");
        // The first child of the content table is the title label. The art then shows 3 stars on
        // level 1, none on the open level 2, and locks on level 15 and the boss.
        assertEquals("Pit - 1", ((Label) content.getChildren().first()).getText().toString());
        assertEquals("ui/buttons/stage/select/3.png", Ui.art(Ui.level(1)));
        assertEquals("ui/buttons/stage/select/0.png", Ui.art(Ui.level(2)));
        assertEquals("ui/buttons/stage/select/lock.png", Ui.art(Ui.level(15)));
        assertEquals("ui/buttons/stage/select/boss/lock.png", Ui.art(Ui.level(16)));
        // bound[1]: the texture of the last thing drawn in a frame
        int[] bound = new int[2];
        // Wraps Device.gl20 and replaces both Gdx.gl and Gdx.gl20. At each glDrawElements it
        // copies the texture last bound into bound[1], so after one frame that slot holds the last
        // batch's texture.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            if (method.getName().equals("glBindTexture")) {
                bound[0] = (int) args[1];
            } else if (method.getName().equals("glDrawElements")) {
                bound[1] = bound[0];
            }
            return method.invoke(Device.gl20, args);
        });
        device.frame(1 / 60f);
        // A last batch other than the background means the buttons are drawn after it.
        assertNotEquals(((Sprite) Ui.get(Ui.screen(), "background")).getTexture().getTextureObjectHandle(), bound[1]);
    }

    @Test
    public void anUnlockedLevelStartsALockedOneDoesNot() throws Exception {
        // Level 3 stays locked because level 2 is not cleared.
        Device device = stageSelect().tap(Ui.level(3));
        assertTrue(Ui.screen() instanceof StageScreen);
        device.tap(Ui.level(2));
        assertEquals("map/easy/stage1_02.map", map());
    }

    @Test
    public void theBackButtonAndTheBackKeyFadeBackToWorldSelect() throws Exception {
        Device device = stageSelect();
        Stage stage = Ui.get(Ui.screen(), "stage");
        // The last actor added is the back button. At 0.4 s the fade has not yet switched screens;
        // by 0.6 s it has.
        device.tap(stage.getActors().peek()).run(0.4f);
        assertTrue(Ui.screen() instanceof StageScreen);
        device.run(0.2f);
        assertEquals(1, ((GameScreen) Ui.screen()).getWorld());
        device.run(1).tap(Ui.world(1)).run(1.2f).key(Input.Keys.BACK).run(0.6f);
        assertTrue(Ui.screen() instanceof GameScreen);
    }

    @Test
    public void theFirstLevelPlaysTheCutSceneTapByTapAndBackReturns() throws Exception {
        Device device = stageSelect().tap(Ui.level(1));
        Stage stage = Ui.get(Ui.screen(), "stage");
        Actor top = stage.getActors().peek();
        device.tap(240, 400).run(1);
        assertEquals(0, top.getColor().a, 0);
        // Level 1 opens the cut scene again even though it is saved as cleared. Six taps of one
        // frame each step through it.
        device.key(Input.Keys.BACK).run(1.2f).tap(Ui.level(1));
        assertTrue(Ui.screen() instanceof CutSceneScreen);
        for (int image = 0; image < 6; image++) {
            device.tap(240, 400);
        }
        assertEquals("map/easy/stage1_01.map", map());
    }
}
