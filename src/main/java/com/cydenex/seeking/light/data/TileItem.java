/*
 * Holds one tile's integer grid position and property string, read from the "x", "y" and
 * "property" keys of a JSON object.
 */
package com.cydenex.seeking.light.data;

import org.json.simple.JSONObject;

public final class TileItem
{
    private int x, y;
    private String property;

    public TileItem(JSONObject object)
    {
        Object x = object.get("x");
        Object y = object.get("y");
        Object property = object.get("property");

        // intValue truncates fractional values, for example 2.7 becomes 2; a missing key fails
        // with NullPointerException.
        this.x = ((Number) x).intValue();
        this.y = ((Number) y).intValue();
        this.property = (String) property;
    }

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    public final String getProperty()
    {
        return property;
    }

    @Override
    public final String toString()
    {
        // A tile at (3, 4) with property "stone" prints as "(stone, 3, 4)".
        return String.format("(%s, %d, %d)", property, x, y);
    }
}
