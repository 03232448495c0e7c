/*
 * Background image path with x and y offsets. The values are set once and are never changed after
 * construction. TileGroup supplies 0.0 for an offset that is absent.
 */
package com.cydenex.seeking.light.data.tile;

public final class TileBackground
{
    private String path;
    private double offsetX;
    private double offsetY;

    public TileBackground(String path, double offsetX, double offsetY)
    {
        this.path = path;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final String getPath()
    {
        return path;
    }

    public final double getOffsetX()
    {
        return offsetX;
    }

    public final double getOffsetY()
    {
        return offsetY;
    }
}
