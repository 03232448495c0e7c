/*
 * Plain JUnit tests, without Robolectric, of rules that need no screen: StageId's next map key and
 * boss check, Message's payload type checks, and GameMap loading. Maps are written as JSON to
 * files under target and read back through a desktop Gdx.files.
 */
package com.cydenex.seeking.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cydenex.seeking.light.common.StageId;
import com.cydenex.seeking.light.data.tile.BlockTileGroup;
import com.cydenex.seeking.light.map.GameMap;
import com.cydenex.seeking.light.message.Message;
import com.cydenex.seeking.light.message.Message.MessageType;
import com.cydenex.seeking.light.message.MessageSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** Rules that need no screen: map keys, message payloads and reading a map. */
public class RulesTest {
    @Test
    public void nextKeysRunThroughTheLevelsToTheBossAndTheNextStage() {
        // Levels count up by one; level 15 of stage 2 leads to that stage's boss, a boss to level
        // 01 of the next stage at the same difficulty, and an unparseable key to easy stage1_02.
        assertEquals("map/easy/stage1_02.map", new StageId("map/easy/stage1_01.map").getNextKey());
        assertEquals("map/hard/stage2_boss.map", new StageId("map/hard/stage2_15.map").getNextKey());
        assertEquals("map/easy/stage4_01.map", new StageId("map/easy/stage3_boss.map").getNextKey());
        assertEquals("map/easy/stage1_02.map", new StageId("no map").getNextKey());
        assertTrue(StageId.isBoss("map/hard/stage4_boss.map"));
        assertFalse(StageId.isBoss("map/hard/stage4_15.map"));
    }

    @Test
    public void messagesTakeOnlyThePayloadOfTheirType() {
        // Each message type takes one payload type: a collision takes a Vector2, while an ad
        // rejects a String and a purchase rejects null.
        Message message = Message.create(MessageType.MSG_COLLISION, MessageSource.getInstance(), new Vector2(1, 2));
        assertEquals(new Vector2(1, 2), message.payload);
        assertThrows(IllegalArgumentException.class,
                () -> Message.create(MessageType.MSG_RUN_ADVERTISEMENT, MessageSource.getInstance(), "25"));
        assertThrows(IllegalArgumentException.class,
                () -> Message.create(MessageType.MSG_PURCHASE_ITEM, MessageSource.getInstance(), null));
        // The purchase type accepts String with no exception, while the ad type refuses Number.
        Message.checkPayloadType(MessageType.MSG_PURCHASE_ITEM, String.class);
        assertThrows(IllegalArgumentException.class,
                () -> Message.checkPayloadType(MessageType.MSG_RUN_ADVERTISEMENT, Number.class));
    }

    @Test
    public void aMapGivesItsGroupsAndTheClearRectangleMeasuredFromTheTop() throws IOException {
        GameMap map = load("{\"length\": 1000, \"bgm\": \"a.mp3\", \"background\": {\"path\": \"b.png\"},"
                + " \"blocks\": [{\"x\": 4, \"y\": 10, \"time\": 150, \"speed\": 2, \"background\": \"c.png\","
                + " \"tiles\": [{\"x\": 0, \"y\": 1, \"property\": \"JumpTileProperty\"}]}],"
                + " \"items\": [], \"clear_condition\": {\"x\": 200, \"y\": 100, \"w\": 60, \"h\": 50}}");
        // The rectangle's x of 170 is 200 less half the 60 width; width and height pass through
        // unchanged.
        assertEquals(new Rectangle(170, 835, 60, 50), map.getClearArea());
        assertEquals(1000, map.getLength());
        assertEquals("a.mp3", map.getBgm());
        assertEquals("b.png", map.getBackground().getPath());
        // Block fields reach BlockTileGroup as time 150 and one tile, and the group's background
        // path comes first in getImagePaths.
        BlockTileGroup group = (BlockTileGroup) map.getBlocks().get(0);
        assertEquals(150, group.getTime(), 0);
        assertEquals(1, group.getTiles().size());
        assertEquals("c.png", map.getImagePaths().get(0));
    }

    @Test
    public void aMapWithoutARequiredKeyOrWithAnEmptyGoalIsRefused() throws IOException {
        String goal = "\"clear_condition\": {\"x\": 200, \"y\": 100, \"w\": 60, \"h\": 50}";
        // Refused in turn: a map with no items, one with no length, and a goal of width 0, each
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> load("{\"length\": 1000, \"blocks\": [], " + goal + "}"));
        assertThrows(IllegalArgumentException.class, () -> load("{\"blocks\": [], \"items\": [], " + goal + "}"));
        assertThrows(IllegalArgumentException.class, () -> load("{\"length\": 1000, \"blocks\": [], \"items\": [],"
                + " \"clear_condition\": {\"x\": 200, \"y\": 100, \"w\": 0, \"h\": 50}}"));
        // Truncated JSON gives null rather than an exception.
        assertNull(load("{\"length\": "));
    }

    private static GameMap load(String json) throws IOException {
        // No application runs here, so a desktop Gdx.files is installed for GameMap.load to read
        // plain file paths.
        Gdx.files = new Lwjgl3Files();
        // The name comes from the JSON's hash, so the same text maps to the same file, which
        // Files.write overwrites.
        Path file = Paths.get("target", "maps", json.hashCode() + ".map");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes("UTF-8"));
        return GameMap.load(file.toString());
    }
}
