/*
 * Stand-in for the device's OpenGL ES check under Robolectric: EGL is native, so AndroidGraphics is
 * told that OpenGL ES 2.0 is there and its view can be built.
 */
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
