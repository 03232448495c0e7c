/*
 * Tile group built from one entry of the map's "blocks" array.
 */
package com.cydenex.seeking.light.data.tile;

import org.json.simple.JSONObject;

public final class BlockTileGroup extends TileGroup
{
    public BlockTileGroup(JSONObject json)
    {
        super(json);
    }
}
