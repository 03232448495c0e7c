/*
 * Checks the title screen: a tap opening world 1, the blinking touch-to-start label, the credits
 * button at two surface sizes, and the BACK key closing the activity. Each test draws one frame
 * first so the title is built.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.Device;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.cydenex.seeking.light.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    @Test
    public void aTapAnywhereOpensWorldOne() {
        Device.start().frame(1 / 60f).tap(400, 100);
        assertEquals(1, ((GameScreen) Ui.screen()).getWorld());
    }

    @Test
    public void theSmallButtonShowsTheCreditsAndTouchToStartBlinks() throws Exception {
        Device device = Device.start().frame(1 / 60f);
        Stage stage = Ui.get(Ui.screen(), "stage");
        // Actor 1 blinks: it is transparent after 0.3 s and opaque 0.4 s later.
        device.run(0.3f);
        assertEquals(0, stage.getActors().get(1).getColor().a, 0);
        device.run(0.4f);
        assertEquals(1, stage.getActors().get(1).getColor().a, 0);
        device.tap(stage.getActors().get(2));
        assertEquals("dashturtle_white.png", Ui.art(stage.getActors().peek()));

        // at twice the size, the button stands at twice its pixel
        ((AndroidGraphics) device.launcher.getGraphics()).onSurfaceChanged(Device.gl10, 960, 1708);
        // The doubled pixel still hits the button only if stage input follows the new surface
        // size.
        device.tap(150, 1458);
        assertEquals(7, stage.getActors().size);
    }

    @Test
    public void theBackKeyExits() {
        Device device = Device.start().frame(1 / 60f).key(Input.Keys.BACK);
        // Runs what was posted to the main looper, so the activity's finish has happened when
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.launcher.isFinishing());
    }
}
