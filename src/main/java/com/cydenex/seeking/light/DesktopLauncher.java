package com.cydenex.seeking.light;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window. There is no platform receiver, so the ad and purchase
 * buttons do nothing here.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(GameConfig.screenWidth, GameConfig.screenHeight);
        new Lwjgl3Application(new MainApplication(), config);
        // World's executor threads would keep the process alive once the window has closed.
        System.exit(0);
    }
}
