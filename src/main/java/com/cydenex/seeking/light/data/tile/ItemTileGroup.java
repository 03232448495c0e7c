/*
 * Tile group built from one entry of the map's "items" array.
 */
package com.cydenex.seeking.light.data.tile;

import org.json.simple.JSONObject;

public final class ItemTileGroup extends TileGroup
{
    public ItemTileGroup(JSONObject json)
    {
        super(json);
    }
}
