/*
 * Robolectric tests that drive the Android launcher through a Device harness: taps on the life
 * popup and on the in-level out-of-life panel, the launcher's billingReady flag, direct billing
 * callbacks, activity results and destroy. Each test checks lives through the LifeManager
 * singleton, the persisted value through Ui.save(), and billing outcomes through Robolectric's
 * captured log.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.a.a.a.a.h;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.cydenex.seeking.light.screen.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Android only: watch an ad, buy lives, activity results and destroy. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
    /** Opens the life popup of world select through the life indicator. */
    private static Group openLifePopup(Device device) throws ReflectiveOperationException {
        // The cast needs world select to be showing, so both callers reach it through
        // Ui.worldSelect() first; Ui.get reads the named field by reflection, hence the checked
        // exception.
        GameScreen world = (GameScreen) Ui.screen();
        device.tap(((Group) Ui.get(world.getWorldStage(), "characterPanel")).getChildren().first());
        return world.getMenu().getLifePopup();
    }

    /**
     * Matches a substring in any entry logged under the tag so far, so an earlier message in the
     * same test also counts.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void anAdWatchedFromTheLifePopupAddsTwentyFiveSavedLives() throws Exception {
        // Zero saved lives make the 25 asserted below exactly the ad's reward.
        Ui.save().edit().putInt("last_played/life", 0).commit();
        Device device = Ui.worldSelect();
        device.tap(openLifePopup(device).getChildren().get(1));
        assertEquals(25, LifeManager.getInstance().getLife());
        // The reward must be written to the save as well as held in memory.
        assertEquals(25, Ui.save().getInt("last_played/life", -1));
    }

    @Test
    public void anAdWatchedInALevelReplacesTheOutOfLifePanel() {
        // With no lives the level opens on the out-of-life panel, which the ad button must then
        // hide.
        Ui.save().edit().putInt("last_played/life", 0).commit();
        Device device = Device.start().frame(1 / 60f);
        MainApplication.getInstance().showGameScreen("map/easy/stage1_01.map");
        device.frame(1 / 60f);
        // Fully qualified because the imported GameScreen is the world-select screen class from
        // another package.
        UiLayer ui = ((com.cydenex.seeking.light.game.GameScreen) MainApplication.getInstance().getScreen()).getStage().getOverlay();
        assertTrue(UiLayer.isShowing(ui.getOutOfLifeTable()));
        device.tap(ui.getOutOfLifeTable().findActor("ADVERTISEMENT_BUTTON"));
        assertEquals(25, LifeManager.getInstance().getLife());
        assertFalse(UiLayer.isShowing(ui.getOutOfLifeTable()));
    }

    @Test
    public void aPurchaseReachesBillingOnlyOnceReadyAndTheStoreAnswersUnpaid() throws Exception {
        Device device = Ui.worldSelect();
        Group popup = openLifePopup(device);
        // With billing not ready the tap must stop at the launcher's log line and never reach the
        // billing handler's error callback.
        device.launcher.billingReady = false;
        device.tap(popup.getChildren().get(2));
        assertTrue(logged("AndroidLauncher", "Billing not initialized"));
        assertFalse(logged("billingHandler", "onBillingError"));

        device.launcher.billingReady = true;
        // The store answers with an error, so lives stay at the launch default of 10 and infinity
        // stays off.
        device.tap(popup.getChildren().get(3));
        assertTrue(logged("billingHandler", "onBillingError"));
        assertEquals(10, LifeManager.getInstance().getLife());
        assertFalse(LifeManager.getInstance().isInfinite());
    }

    @Test
    public void purchasesHandedToBillingGrantLivesAndInfinityIsRestored() {
        Device device = Device.start();
        BillingListener billing = new BillingListener(device.launcher);
        // The expected 210 is the launch default of 10 plus the 200 of the product, and the
        // product id must be gone from the collection afterwards.
        device.launcher.billingHelper.d().add("life_200");
        billing.a("life_200", new h("life_200"));
        assertEquals(210, LifeManager.getInstance().getLife());
        assertFalse(device.launcher.billingHelper.d().contains("life_200"));

        // With the infinity id held before the argument-free call, infinity must end up set both
        // in memory and in the save.
        device.launcher.billingHelper.d().add("life_infinity");
        billing.a();
        assertTrue(LifeManager.getInstance().isInfinite());
        assertTrue(Ui.save().getBoolean("purchased/life/infinity", false));
    }

    @Test
    public void activityResultsPassBillingToTheActivityAndDestroyReleasesBilling() {
        Device device = Device.start();
        List<Integer> results = new ArrayList<>();
        device.launcher.addAndroidEventListener(new AndroidEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add(requestCode);
            }
        });
        // The listener records only the request code, so the list must hold exactly the 7 passed
        // in; result code and intent go unchecked.
        device.launcher.onActivityResult(7, 0, null);
        assertEquals(List.of(7), results);
        // Destroying through the controller must reach the billing helper's released flag.
        device.controller.destroy();
        assertTrue(device.launcher.billingHelper.released);
    }
}
