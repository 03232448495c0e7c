package com.cydenex.seeking.light.layout;

/**
 * Just 4 floats to define bound box
 */
public final class Bounds {
	/**
	 * Edges of a bounding box, kept as four public mutable fields.
	 */
	public float left;
	public float right;
	public float top;
	public float bottom;
}
