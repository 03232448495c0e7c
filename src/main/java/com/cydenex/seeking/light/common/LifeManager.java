/*
 * Keeps the player's life count in one shared instance and regenerates lives after 180 seconds
 * spent at zero or below. addLife, loseLife and the refill write the new count to preferences.
 * loadFromPreferences restores the count, adds the time elapsed since the saved date to the saved
 * progress, applies a bought infinite mode, and then feeds that time through accumulateTime, which
 * can also be called with frame deltas. The writing methods are synchronized on the instance;
 * loadFromPreferences and accumulateTime are not.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.GameConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LifeManager {

    private static LifeManager instance = new LifeManager();

    private int life = 0;
    private boolean infinite = false;
    /**
     * Seconds spent at zero life toward the next refill; reset to 0 while any life remains.
     */
    private float regenProgress = 0.0f;

    public static LifeManager getInstance() {
        Preconditions.checkArgument(instance != null);
        return instance;
    }

    private LifeManager() {

    }


    public final int getLife() {
        return this.life;
    }

    public final float getRegenProgress() {
        return this.regenProgress;
    }

    public final boolean isInfinite() {
        return this.infinite;
    }

    /**
     * Sets life to 10 and turns on infinite mode, after which addLife, loseLife and refillLife
     * leave life unchanged; nothing is saved here.
     */
    public final void purchaseInfinity(boolean tmp) {
        synchronized (this) {
            this.infinite = true;
            this.life = 10;
        }
    }


    private synchronized void refillLife(int life) {

        if (!this.infinite) {
            if (this.life < 10) {
                // Adds 10 capped at 10, so 0 becomes 10 and 4 becomes 10.
                this.life = Math.min(10, this.life + 10);
            }
            // flush
            Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);
            pref.putInteger("last_played/life", this.life);
            pref.flush();
        }

    }

    public final synchronized void addLife(int d) {

        if (!this.infinite) {
            this.life += d;
            // flush
            Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);
            pref.putInteger("last_played/life", this.life);
            pref.flush();
        }

    }

    public final synchronized void loseLife(int d) {

        if (!this.infinite) {
            // Takes one life per call, never going below zero.
            this.life = Math.max(this.life - 1, 0);
            // flush
            Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);
            pref.putInteger("last_played/life", this.life);
            pref.flush();
        }

    }

    public final void loadFromPreferences() {

        Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);

         if (pref.contains("last_played/life")) {
            this.life = pref.getInteger("last_played/life");
         } else {                                       // nothing saved yet
             this.life = 10;
         }


        // Saved progress is in seconds and keeps its fraction, so 12.7 becomes 12700 ms.
        float time = pref.getFloat("last_played/time", 0.0f);
        this.regenProgress = 0.0f;
        // calculate time difference

        long timeDiff = 0L;
        if (pref.contains("last_played/date")) {

            try {
                String lastDateString = pref.getString("last_played/date");
                SimpleDateFormat parser = new SimpleDateFormat(GameConfig.dateFormatPattern, Locale.US);
                Date now = new Date();
                Date last = parser.parse(lastDateString);
                long diff = now.getTime() - last.getTime();
                long millis = (long) (time * 1000L);



                // Example: saved progress 12.7 s and a saved date 60 s ago give 12700 + 60000 =
                // 72700 ms; a negative total, as when the clock is behind the saved date, becomes
                // 0.
                timeDiff = Math.max(0L, millis + diff);

                Gdx.app.log("MainApplication", "timeDiff is " + String.valueOf(timeDiff));

            } catch (ParseException exception) {
                // A date that fails to parse leaves timeDiff at 0, so no offline time is credited.
                exception.printStackTrace();
            }
        }


        // Checked after life is loaded so a bought infinity overrides the saved count with 10.
        if (pref.contains("purchased/life/infinity")) {

            if (pref.getBoolean("purchased/life/infinity")) {
                this.purchaseInfinity(true);
            }
        }

        Gdx.app.log("MainApplication", String.valueOf(timeDiff));
        this.accumulateTime(timeDiff / 1000.0f);
    }

    public final void accumulateTime(float timeQuantum) {
        if (this.life <= 0) {
            this.regenProgress += timeQuantum;

            // Only one refill happens per call and the surplus carries over: 200 s at zero life
            // gives one refill with 20 s left.
            if (this.regenProgress >= 180.0f) {
                this.regenProgress -= 180.0f;
                this.refillLife(10);
                System.out.println("increaseLife");
            }
        } else {
            this.regenProgress = 0.0f;
        }
        this.regenProgress = Math.max(this.regenProgress, 0.0f);
    }


}
