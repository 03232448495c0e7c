/*
 * Robolectric tests of start-up, pause and resume, and life regeneration, seeding the save through
 * Ui.save() before Device.start() so the launch reads it. Regeneration is checked by stepping the
 * Device clock in large frames, with saved dates built by secondsAgo.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.Device;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.screen.TitleScreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, background and return, life regeneration. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Formats a moment the given seconds back with the game's date pattern and US locale; the
     * 1000L makes the millisecond product a long, not an int.
     */
    private static String secondsAgo(int seconds) {
        return new SimpleDateFormat(GameConfig.dateFormatPattern, Locale.US).format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    @Test
    public void launchShowsTheTitleWithTenLivesAndMenuMusic() throws Exception {
        Device device = Device.start().frame(1 / 60f);
        System.out.println("AndroidLauncher reached " + MainApplication.getInstance().getScreen().getClass().getSimpleName()
                + " with " + LifeManager.getInstance().getLife() + " lives");
        assertTrue(MainApplication.getInstance().getScreen() instanceof TitleScreen);
        assertEquals(10, LifeManager.getInstance().getLife());
        assertEquals(1, device.musicPlaying());
    }

    @Test
    public void launchCountsTheTimeAwayFromTheSavedLives() {
        // Zero lives saved 200 seconds ago come back as the full 10, since 200 passes the 180 s
        // refill shown at the end.
        Ui.save().edit().putInt("last_played/life", 0).putString("last_played/date", secondsAgo(200)).commit();
        Device.start();
        assertEquals(10, LifeManager.getInstance().getLife());
    }

    @Test
    public void pauseSavesAndStopsMusicAndResumeReloads() throws Exception {
        Device device = Device.start().frame(1 / 60f);
        LifeManager.getInstance().loseLife(1);
        device.pause();
        // Pausing after one lost life must store 9, along with the default volume of 1 and both
        // the date and the time keys.
        assertEquals(9, Ui.save().getInt("last_played/life", -1));
        assertEquals(1f, Ui.save().getFloat("volume", -1), 0);
        assertTrue(Ui.save().contains("last_played/date"));
        assertTrue(Ui.save().contains("last_played/time"));
        assertEquals(0, device.musicPlaying());

        // 100.9 s of saved progress plus 70 s away is 170.9, still under the 180 s refill, so
        // lives stay at 0 after resume.
        Ui.save().edit().putInt("last_played/life", 0).putFloat("last_played/time", 100.9f)
                .putString("last_played/date", secondsAgo(70)).commit();
        device.controller.resume();
        device.frame(1 / 60f);
        assertEquals(0, LifeManager.getInstance().getLife());
        // 100.9 s saved and 70 s away; the saved date drops its milliseconds
        float progress = LifeManager.getInstance().getRegenProgress();
        // The lower bound is the exact 170.9 s; the 1.3 s of slack above it covers the truncated
        // date and the frame just run.
        assertTrue(progress + " s", progress >= 170.9f && progress < 172.2f);
    }

    @Test
    public void noLivesRefillToTenAfterThreeMinutes() {
        Ui.save().edit().putInt("last_played/life", 0).commit();
        Device device = Device.start();
        // 90 + 89 = 179 s, one second short of the refill, so still 0; the 1.5 s frame then
        // crosses 180.
        device.frame(90).frame(89);
        assertEquals(0, LifeManager.getInstance().getLife());
        device.frame(1.5f);
        assertEquals(10, LifeManager.getInstance().getLife());
        assertEquals(10, Ui.save().getInt("last_played/life", -1));
    }
}
