/*
 * Wraps a JSON object with a required "path" string and an optional "extension_path"; Guava's
 * checkArgument throws IllegalArgumentException for a null object or a non-string path.
 */
package com.cydenex.seeking.light.data;

import com.google.common.base.Preconditions;

import org.json.simple.JSONObject;

public final class AssetPath
{
    private String path;
    private String extensionPath;

    public AssetPath(JSONObject jsonObject)
    {
        Preconditions.checkArgument(jsonObject != null);

        Object path = jsonObject.get("path");
        Object extensionPath = jsonObject.get("extension_path");

        Preconditions.checkArgument(path instanceof String);

        this.path = (String) path;
        // A missing key stays null here; a value that is not a string throws ClassCastException.
        this.extensionPath = (String) extensionPath;
    }

    public final String getPath()
    {
        return path;
    }

    public final String getExtensionPath()
    {
        // Returns an empty string rather than null when the key was absent.
        return extensionPath == null ? "" : extensionPath;
    }
}
