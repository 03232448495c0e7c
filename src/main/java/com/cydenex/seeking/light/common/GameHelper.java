/*
 * Gathers game-wide helpers: rectangle overlap along one axis, per-class tables saying which actor
 * classes push, block or collide with which, button style building, a lock-guarded Action factory,
 * and star totals read from saved preferences. overlapLength does the geometry, and maxOverlap
 * runs it over every pair from two sets of rectangles to find the deepest overlap. The three
 * tables are filled in the constructor and exposed through their getters.
 */
package com.cydenex.seeking.light.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.common.collect.LinkedHashMultimap;
import com.cydenex.seeking.light.GameConfig;
import com.cydenex.seeking.light.game.enemy.EnemySprite;
import com.cydenex.seeking.light.game.layer.Layer;
import com.cydenex.seeking.light.game.obstacle.ObstacleGroup;
import com.cydenex.seeking.light.game.obstacle.WallActor;
import com.cydenex.seeking.light.game.player.Player;

import java.util.Set;

public class GameHelper {

    /**
     * Each table maps an actor class to the set of classes it relates to; LinkedHashMultimap keeps
     * insertion order and drops duplicate pairs.
     */
    private final LinkedHashMultimap pushedMap = LinkedHashMultimap.create();
    private final LinkedHashMultimap blockingMap = LinkedHashMultimap.create();
    private final LinkedHashMultimap collidingMap   = LinkedHashMultimap.create();


    /**
     * 방향 d 로 weight 만큼 이동한 a 가 b 와 겹치는 정도를 측정한다.
     *
     * @param first  폭 또는 높이를 측정할 사각형 1
     * @param second 폭 또는 높이를 측정할 사각형 2
     * @param d      폭을 측정할 것인지 높이를 측정할 것인지에 대한 정보
     * @param weight a를 얼마나 이동시킬 것인지에 대한 양
     * @param back   a를 정방향으로 뒤로 보낼 것인지, b를 reverse방향으로 뒤로보낼 것인지의 선택 (a,b중 하나가 기준역할이고 나머지가 이동을 한다.)
     * @return 이동하는 방향 d에 대해 겹치는 길이
     */
    public static float overlapLength(Rectangle first, Rectangle second, Direction d, float weight, boolean back) {


        float ax1 = first.getX();
        float bx1 = second.getX();
        float ay1 = first.getY();
        float by1 = second.getY();
        float ax2 = ax1 + first.getWidth();
        float ay2 = ay1 + first.getHeight();
        float bx2 = bx1 + second.getWidth();
        float by2 = by1 + second.getHeight();

        // Only the first rectangle is shifted; the second stays fixed as the reference.
        switch (d) {
            case X: {
                ax1 += weight;
                ax2 += weight;
                break;
            }
            case Y: {
                ay1 += weight;
                ay2 += weight;
                break;
            }
        }

        // Every edge is rounded to a whole unit by adding 0.5 and truncating, so 3.6 becomes 4 and
        // 3.4 becomes 3; for negatives truncation goes toward zero, so -1.7 becomes -1.
        ax1 = (int) (ax1 + 0.5);
        bx1 = (int) (bx1 + 0.5);
        ax2 = (int) (ax2 + 0.5);
        bx2 = (int) (bx2 + 0.5);
        ay1 = (int) (ay1 + 0.5);
        by1 = (int) (by1 + 0.5);
        ay2 = (int) (ay2 + 0.5);
        by2 = (int) (by2 + 0.5);

        // Strict comparisons mean rectangles that only touch at an edge count as not overlapping
        // and give 0.
        if (by2 > ay1 && ay2 > by1 && bx2 > ax1 && ax2 > bx1) {
            switch (d) {
                case X: {
                    // Example: first at x 0 width 10, second at x 8 width 10, weight 0: back gives
                    // first's right edge minus second's left, 10 - 8 = 2; otherwise second's right
                    // minus first's left, 18 - 0 = 18.
                    return back ? ax2 - bx1 : bx2 - ax1;
                }
                case Y: {
                    return back ? ay2 - by1 : by2 - ay1;
                }
                default: {
                    System.out.println(d + "isn't right enumeration value");
                    return 0.0f;
                }
            }
        } else {
            return 0.0f;
        }
    }

    /**
     * Both sets must hold only Rectangle objects; the result is the largest overlapLength over all
     * pairs, and 0 when either set is empty or nothing overlaps, since max starts at 0.
     */
    public static float maxOverlap(Set first, Set second, Direction d, float weight, boolean back) {

        float max = 0.0f;
        for (Object ao : first) {
            Rectangle ra = (Rectangle) ao;
            for (Object bo : second) {
                Rectangle rb = (Rectangle) bo;
                max = Math.max(overlapLength(ra, rb, d, weight, back), max);
            }
        }
        return max;
    }


    /**
     * Player is blocked by Layer, WallActor and ObstacleGroup, while EnemySprite is blocked only
     * by ObstacleGroup.
     */
    public GameHelper() {

        {
            pushedMap.put(Layer.class, ObstacleGroup.class);
        }

        {
            blockingMap.put(Player.class, Layer.class);
            blockingMap.put(Player.class, WallActor.class);
            blockingMap.put(Player.class, ObstacleGroup.class);
            blockingMap.put(EnemySprite.class, ObstacleGroup.class);

        }

        {
            collidingMap.put(Layer.class, Player.class);

        }

    }


    /**
     * Guava returns an empty set, not null, for a class with no entries, so callers can iterate
     * the result directly.
     */
    public Set getPushedClasses(Class clazz) {
        return pushedMap.get(clazz);
    }

    public Set getBlockingClasses(Class clazz) {
        return blockingMap.get(clazz);
    }

    public Set getCollidingClasses(Class clazz) {
        return collidingMap.get(clazz);
    }

    public static Button.ButtonStyle createButtonStyle(
            String skinAtlasPath,
            String upstate,
            String downstate) {
        return createButtonStyle(skinAtlasPath, upstate, downstate,
                null, null);
    }

    public static Button.ButtonStyle createButtonStyle(
            String skinAtlasPath,
            String upstate,
            String downstate,
            String checkedstate) {
        return createButtonStyle(skinAtlasPath, upstate, downstate,
                checkedstate, null);
    }

    /**
     * A new TextureAtlas and Skin are built on every call; checked and over drawables are set only
     * when their names are non-null.
     */
    public static Button.ButtonStyle createButtonStyle(
            String skinAtlasPath,
            String upstate,
            String downstate,
            String checkedstate,
            String overstate) {
        // Skin for button
        TextureAtlas skinAtlas =
                new TextureAtlas(skinAtlasPath);
        Skin skin = new Skin(skinAtlas);
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = skin.getDrawable(upstate);
        buttonStyle.down = skin.getDrawable(downstate);
        if (checkedstate != null) {
            buttonStyle.checked = skin.getDrawable(checkedstate);
        }
        if (overstate != null) {
            buttonStyle.over = skin.getDrawable(overstate);
        }
        return buttonStyle;
    }

    /**
     * Both the GameHelper class lock and the Actions.class lock are held while Actions.action
     * runs, so two threads calling here cannot build actions at once.
     */
    public static synchronized <T extends Action> T createAction(Class<T> clazz) {
        synchronized (Actions.class) {
            return Actions.action(clazz);
        }
    }

    /**
     * Sums stars for 4 stages, each with levels 01 to 15 and a boss map, in both easy and hard: 4
     * × 16 × 2 = 128 keys, with a missing key counting as 0.
     */
    public static int countAllStars() {
        int stars = 0;
        Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);

        for (int stage = 1; stage <= 4; ++stage) {
            for (int level = 1; level <= 15; ++level) {
                stars += pref.getInteger(
                        String.format("star/map/easy/stage%d_%02d.map",
                                stage, level), 0);
                stars += pref.getInteger(
                        String.format("star/map/hard/stage%d_%02d.map",
                                stage, level), 0);
            }

            stars += pref.getInteger(String.format("star/map/easy/stage%d_boss.map", stage), 0);
            stars += pref.getInteger(String.format("star/map/hard/stage%d_boss.map", stage), 0);
        }


        return stars;
    }

     /**
      * The difficulty text is placed in the key. Stage 2 with "hard" reads
      * star/map/hard/stage2_01.map to _15.map plus stage2_boss.map, 16 keys.
      */
     public static int countStars(int stage, String difficulty) {
        // Missing keys add 0, so an unplayed stage returns 0.
        int stars = 0;
        Preferences pref = Gdx.app.getPreferences(GameConfig.preferencesName);

       for(int i = 1; i <=15; ++i) {
           stars += pref.getInteger(
                   String.format("star/map/%s/stage%d_%02d.map",
                            difficulty, stage, i), 0);
           }

         stars += pref.getInteger(String.format("star/map/%s/stage%d_boss.map", difficulty, stage), 0);


        return stars;
    }

}
