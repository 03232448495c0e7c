/*
 * Base type for block and item groups. The constructor reads the "tiles" array into TileItem
 * objects, then the integer "x", "y", "time" and "speed" values, then an optional "background"
 * string with optional "backgroundX" and "backgroundY" offsets. Guava's checkArgument throws
 * IllegalArgumentException when the object is null, "tiles" is not an array, or any tile entry is
 * not an object.
 */
package com.cydenex.seeking.light.data.tile;

import com.google.common.base.Preconditions;
import com.cydenex.seeking.light.data.TileItem;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public abstract class TileGroup
{
    /**
     * Raw list holding only TileItem elements, in JSON order.
     */
    private ArrayList tiles;          // tiles group in map file
    private TileBackground background;   // Tile background in map file
    private int time;                     // object creation time.
    private int x, y;                     // Game instance's tiles coordinates are (x, y)
    private int speed;                    // object speed

    public TileGroup(JSONObject jsonObject)
    {   // init with tile json object.
        // Cleared first so that it stays null when the method returns early below.
        this.background = null;

        Preconditions.checkArgument(jsonObject != null);

        Object tiles = jsonObject.get("tiles");
        Preconditions.checkArgument(tiles instanceof JSONArray);  // check if object type is correct.

        this.tiles = parseTiles((JSONArray) tiles);

        Object x = jsonObject.get("x");
        Object y = jsonObject.get("y");
        Object time = jsonObject.get("time");
        Object speed = jsonObject.get("speed");

        // Every one of these four keys is required; a missing key throws NullPointerException, and
        // fractions are truncated.
        this.x = ((Number) x).intValue();
        this.y = ((Number) y).intValue();
        this.time = ((Number) time).intValue();
        this.speed = ((Number) speed).intValue();

        Object backgroundX = jsonObject.get("backgroundX");
        Object backgroundY = jsonObject.get("backgroundY");
        Object background = jsonObject.get("background");

        // Without a background, any offset keys are ignored.
        if(background == null)
        {   // Background may be null, since it can be optional.
            return;
        }

        String path = (String) background;
        // Each offset defaults on its own, so giving only backgroundX yields an offset of (x,
        // 0.0).
        double offsetX = backgroundX == null ? 0.0 : ((Number) backgroundX).doubleValue();
        double offsetY = backgroundY == null ? 0.0 : ((Number) backgroundY).doubleValue();

        this.background = new TileBackground(path, offsetX, offsetY);
    }

    public final ArrayList getTiles()
    {
        return tiles;
    }

    public final TileBackground getBackground()
    {
        return background;
    }

    public final int getTime()
    {
        return time;
    }

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    public final int getSpeed()
    {
        return speed;
    }

    @Override
    public String toString()
    {
        String message = String.format("tileGroup at (%d, %d), t = %d, speed = %d", x, y, time, speed);
        
        StringBuilder s = new StringBuilder();
        // The separator is added only between entries, so two tiles give "tiles = [(a, 1, 2), (b,
        // 3, 4)]" and no tiles give "tiles = []".
        for (int i = 0; i < tiles.size(); i++)
        {
            s.append(((TileItem) tiles.get(i)).toString());

            if (i < tiles.size() - 1)
                s.append(", ");
        }

        message += ", tiles = [" + s.toString() + "]";

        return message;
    }

    /**
     * Converts each array element into a TileItem, keeping the JSON order.
     */
    private static ArrayList parseTiles(JSONArray objects)
    {
        ArrayList tiles = new ArrayList<>();

        for (Object object : objects)
        {
            Preconditions.checkArgument(object instanceof JSONObject);

            JSONObject jsonObject = (JSONObject) object;

            tiles.add(new TileItem(jsonObject));
        }

        return tiles;
    }
}
