/*
 * Turns a map key into its stage number, level id and difficulty, then derives the keys of the
 * maps before and after it in play order. The constructor does all parsing up front, and the
 * static helpers build a throwaway instance to answer a single question about a key.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cydenex.seeking.light.GameConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a map key and provides its stage number, level id, difficulty
 * and the keys of the previous and next maps.
 *
 * map/easy/stage1_01.map is the very first map.
 * Each stage has 15 maps followed by a boss map, per difficulty.
 */
public final class StageId {

    private String stageNumber;
    private String levelId;
    private String difficulty;
    private String previousKey;
    private String nextKey;

    public StageId(String key) {

        // parse the key, falling back to the first map
        {
            // Accepts a single stage digit 1 to 9 and a level of exactly two digits or boss, e.g.
            // map/hard/stage2_07.map gives hard, 2 and 07.
            Pattern pattern = Pattern.compile("^map/(easy|hard)/stage([1-9])_(boss|[0-9][0-9])\\.map$");
            Matcher matcher = pattern.matcher(key);

            if(matcher.matches()) {
                difficulty = matcher.group(1);
                stageNumber = matcher.group(2);
                levelId = matcher.group(3);
            }
            else {
                // Any key that does not match is treated as the first easy map.
                stageNumber = "1";
                levelId = "01";
                difficulty = "easy";
            }
        }


        // find the key of previous map
        {
            int sn = Integer.parseInt(stageNumber);
            switch (levelId) {
                case "01": {
                    // Level 01 links across stages or difficulties: easy stage 1 has no
                    // predecessor, hard stage 2 follows map/easy/stage2_boss.map, and easy stage 3
                    // follows map/easy/stage2_boss.map.
                    if (sn == 1 && difficulty.equals("easy")) {
                        previousKey = "none";
                    }
                    else if (difficulty.equals("hard")) {
                        previousKey = String.format(
                                "map/easy/stage%d_boss.map", sn);
                    }
                    else {
                        previousKey = String.format(
                                "map/%s/stage%d_boss.map", difficulty, sn-1);
                    }
                    break;
                }
                case "boss": {
                     previousKey = String.format(
                             "map/%s/stage%d_%02d.map",
                             difficulty, sn, 15);
                    break;
                }
                default: {
                    // Ordinary levels step back one, so 07 gives 06, formatted back to two digits.
                    int level = Integer.parseInt(levelId) - 1;
                    previousKey = String.format(
                            "map/%s/stage%d_%02d.map",
                            difficulty, sn, level);
                    break;
                }
            }
        }

        // find the key of next map
        {
            int sn = Integer.parseInt(stageNumber);

            switch (levelId) {
                // Level 15 leads to the boss map and the boss leads to level 01 of the next stage
                // in the same difficulty, so easy stage 2 boss gives map/easy/stage3_01.map.
                case "15": {
                    nextKey = String.format("map/%s/stage%d_boss.map", difficulty, sn);
                    break;
                }
                case "boss": {
                    nextKey = String.format("map/%s/stage%d_01.map", difficulty, sn + 1);
                    break;
                }
                default: {
                    int level = Integer.parseInt(levelId) + 1;
                    nextKey = String.format("map/%s/stage%d_%02d.map", difficulty, sn, level);
                    break;
                }
            }
        }

    }

    public final String getNextKey() {
        return this.nextKey;
    }

    /**
     * True when the saved flag cleared/ plus the previous key is set, or when the key has no
     * predecessor, which makes the first easy map always open.
     */
    public static boolean isPreviousCleared(String key) {
        StageId stageId = new StageId(key);
        String prev = stageId.previousKey;
        Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);
        return pref.getBoolean("cleared/" + prev, false)
                || "none".equals(prev);
    }

    public static boolean isBoss(String key) {
         StageId stageId = new StageId(key);
         String level = stageId.levelId;

         // Keys that fail to parse fall back to level 01, so they never count as a boss.
         return "boss".equals(level);
    }




    public final String getStageNumber() {
        return this.stageNumber;
    }

    public final String getLevelId() {
        return this.levelId;
    }

    public final String getDifficulty() {
        return this.difficulty;
    }

    // boss maps have level number 0
    public final int getLevelNumber() {

        // Ordinary ids parse to their number, so 07 gives 7.
        return levelId.equals("boss")? 0 : Integer.parseInt(levelId);
    }
}
