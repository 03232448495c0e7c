/*
 * Loads a level from a JSON map asset. load opens the file through libGDX, parses it with
 * json-simple and passes the root object to the private constructor. The constructor validates the
 * required keys, builds the block and item tile groups, reads the optional background, bgm and
 * tutorial, and computes the clear rectangle. load returns null after printing the stack trace if
 * reading or parsing throws an IOException or ParseException. Stage number and difficulty are
 * derived from the stored file path, and the list of background image paths is built on first
 * request and then cached.
 */
package com.cydenex.seeking.light.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.data.AssetPath;
import com.cydenex.seeking.light.data.tile.BlockTileGroup;
import com.cydenex.seeking.light.data.tile.ItemTileGroup;
import com.cydenex.seeking.light.data.tile.TileBackground;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class GameMap
{
    /**
     * Raw lists holding BlockTileGroup and ItemTileGroup elements respectively, in JSON order.
     */
    private ArrayList blocks, items;
    private AssetPath background;
    private Rectangle clearArea;
    private int length;
    private String filePath;
    /**
     * Null means the image path list has not been built yet; see getImagePaths.
     */
    private ArrayList imagePaths = null;
    private String bgm;
    private String tutorial;

    // Make map with map json file. (filePath = Android Asset path)
    public static GameMap load(String filePath)
    {
        // Get json map file from assets folder and make json object
        InputStream file = Gdx.files.internal(filePath).read();
        if (file == null)
        {
            System.err.println("invalid map file filePath");
            return null;
        }

        // make json parser
        JSONParser parser = new JSONParser();

        // Parse json file to json object
        GameMap gameMap = null;

            try {
                // The root JSON value must be an object; a top-level array would throw
                // ClassCastException, which is not caught here.
                gameMap = new GameMap((JSONObject) parser.parse(new InputStreamReader(file)), filePath);

            } catch (IOException | ParseException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not parsing succeeded, so the asset stream is closed on both
                // paths.
                StreamUtils.closeQuietly(file);
            }

        return gameMap;
    }

    private GameMap(JSONObject mapJson, String filePath)
    {
        Object blocks = mapJson.get("blocks");
        Object items = mapJson.get("items");
        Object clearCondition = mapJson.get("clear_condition");
        Object background = mapJson.get("background");
        Object length = mapJson.get("length");
        Object bgm = mapJson.get("bgm");
        Object tutorial = mapJson.get("tutorial");

        // These four keys are required, while background, bgm and tutorial may be absent.
        Preconditions.checkArgument(blocks instanceof JSONArray);
        Preconditions.checkArgument(items instanceof JSONArray);
        Preconditions.checkArgument(clearCondition instanceof JSONObject);
        Preconditions.checkArgument(length instanceof Number);

            if(background != null) {
                Preconditions.checkArgument(background instanceof JSONObject);
                this.background = background == null ? null : new AssetPath((JSONObject) background);
            }
            else
                this.background = null;

        if(bgm != null)
        {
            Preconditions.checkArgument(bgm instanceof String);
            this.bgm = (String) bgm;
        }
        else
            this.bgm = null;

        if(tutorial != null)
            this.tutorial = (String) tutorial;
        else
            this.tutorial = null;

        // Length must be assigned before the clear rectangle is built below, because the
        // rectangle's y coordinate is computed from this.length.
        this.length = ((Number) length).intValue();
        this.blocks = parseBlocks((JSONArray) blocks);
        this.items = parseItems((JSONArray) items);

        JSONObject clearArea = (JSONObject) clearCondition;
        Preconditions.checkArgument(clearArea != null);

        int x = ((Number) clearArea.get("x")).intValue();
        int y = ((Number) clearArea.get("y")).intValue();
        int w = ((Number) clearArea.get("w")).intValue();
        int h = ((Number) clearArea.get("h")).intValue();

        // Zero width or height is rejected, but negative values pass. The rectangle below turns
        // the centre point into a corner with integer division and flips y against the map length.
        // For example, with length 1000, x 100, y 200, w 50 and h 30, the rectangle is (75, 745,
        // 50, 30).
        Preconditions.checkArgument(w != 0 && h != 0);

        // 40은 각 블럭의 높이이다. 해당값이 변경되면 이부분도 같이 변경되어야 한다.
        this.clearArea = new Rectangle(x - w / 2, this.length-40-y-h/2, w, h);

        // Kept so that getStageNumber and getDifficulty can parse it later.
        this.filePath = filePath;
    }

    public final ArrayList getBlocks()
    {
        return blocks;
    }

    public final ArrayList getItems()
    {
        return items;
    }

    /**
     * Null when the map has no "background" key.
     */
    public final AssetPath getBackground()
    {
        return background;
    }

    public final Rectangle getClearArea()
    {
        return clearArea;
    }

    public final int getStageNumber()
    {
        // matches() must cover the whole path. "map/hard/stage3_boss.map" gives 3 and
        // "map/easy/stage12_07.map" gives 12. A path with an extra prefix or any other shape falls
        // back to stage 1.
        Pattern pattern = Pattern.compile("map/(easy|hard)/stage([0-9]+)_([0-9][0-9]|boss)\\.map");
        Matcher matcher = pattern.matcher(filePath);
        if(matcher.matches() == true)
            return Integer.parseInt(matcher.group(2));
        else
            return 1;
    }

    public final String getDifficulty()
    {
        // Returns "easy" or "hard" from the first group, and "easy" when the path does not match.
        Pattern pattern = Pattern.compile("map/(easy|hard)/stage([0-9]+)_([0-9][0-9]|boss)\\.map");
        Matcher matcher = pattern.matcher(filePath);
        if(matcher.matches() == true)
            return matcher.group(1);
        else
            return "easy";
    }

    public final int getLength()
    {
        return length;
    }

    public final String getFilePath()
    {
        return filePath;
    }

    public final List getImagePaths()
    {
        // The list is built on the first call and reused afterwards. Block backgrounds come first,
        // then item backgrounds. Duplicates are kept and groups without a background are skipped.
        // The cache is not rebuilt if the lists from getBlocks or getItems are later modified.
        if (imagePaths == null)
        {
            ArrayList paths = new ArrayList<>();

            for(BlockTileGroup group : (ArrayList<BlockTileGroup>)blocks)
            {
                TileBackground tileBackground = group.getBackground();
                String path = tileBackground == null ? null : tileBackground.getPath();

                if (path != null)
                    paths.add(path);
            }

            for(ItemTileGroup group : (ArrayList<ItemTileGroup>)items)
            {
                TileBackground tileBackground = group.getBackground();
                String path = tileBackground == null ? null : tileBackground.getPath();

                if (path != null)
                    paths.add(path);
            }

            imagePaths = paths;
        }

        return imagePaths;
    }

    // parse blocks in map JSON file
    private static ArrayList parseBlocks(JSONArray blocks)
    {
        // Each entry must be a JSON object; anything else throws IllegalArgumentException before
        // the rest of the array is read.
        Preconditions.checkArgument(blocks != null);

        ArrayList blockList = new ArrayList<>();

        for (Object block : blocks)
        {
            Preconditions.checkArgument(block instanceof JSONObject);
            blockList.add(new BlockTileGroup((JSONObject) block));
        }

        return blockList;
    }

    // parse items in map JSON file
    private static ArrayList parseItems(JSONArray items)
    {
        Preconditions.checkArgument(items != null);

        ArrayList itemList = new ArrayList<>();

        for (Object item : items)
        {
            Preconditions.checkArgument(item instanceof JSONObject);
            // Items are parsed the same way as blocks and use the same entry check.
            itemList.add(new ItemTileGroup((JSONObject) item));
        }

        return itemList;
    }

    /**
     * Null when the map has no "bgm" key.
     */
    public final String getBgm() {
        return bgm;
    }

    /**
     * Null when absent; a value that is not a string would already have thrown ClassCastException
     * in the constructor.
     */
    public final String getTutorial()
    {
        return tutorial;
    }
}
