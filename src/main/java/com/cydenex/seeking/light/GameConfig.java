/*
 * Static, mutable settings shared across the game: screen size, frame-rate limits, preference and
 * date formats, and lists of stage, boss and character data.
 */
package com.cydenex.seeking.light;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class GameConfig {
    public static int screenWidth = 480;
    public static int screenHeight = 854;
    public static int barWidth = 100;
    public static float minFrameRate = 20.0F;
    public static int FPS = 60;
    public static int nextPage = 0;
    public static int previousPage = 1;
    /**
     * Preferences name used by both MainApplication.pause and BillingListener, so they write into
     * the same store.
     */
    public static String preferencesName = "save";
    public static String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    public static String difficultyEasy = "easy";
    public static String difficultyHard = "hard";
    public static int cutSceneCount = 6;
    /**
     * Stage and boss lists have four entries each; the lists are immutable, but the fields
     * themselves can be reassigned.
     */
    public static List<String> stageNames = ImmutableList.of("Pit - 1", "Pit - 2", "Pit - 3", "Lab - 1");
    public static List<String> bossNames = ImmutableList.of("Tender Spider", "Sashimi Fish", "Drunken Stone", "Old Digger");
    public static List<String> characterImagePaths = ImmutableList.of("img/character/standard/", "img/character/sun_glasses/", "img/character/scar/", "img/character/necktie/", "img/character/hunting_cap/", "img/character/tomato/", "img/character/mustache/", "img/character/banana/", "img/character/syrup/", "img/character/pinktwintail/");
    /**
     * Ten ascending values, as many as the entries of characterImagePaths above.
     */
    public static List<Integer> skinStarThresholds = ImmutableList.of(0, 15, 42, 60, 100, 150, 196, 255, 309, 360);
    public static String promoId = "YOUR_MERCHANT_ID";
    public static String billingPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
}
