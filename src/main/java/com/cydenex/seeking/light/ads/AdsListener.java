/*
 * Reacts to Unity Ads callbacks for the launcher activity. Errors are logged, and an
 * initialization failure also shows a long toast asking the player to check the connection. A
 * completed video grants 25 lives and, when the current screen is a GameScreen with an overlay,
 * replaces the out-of-life table with the level table. Other finish states, the ready event and
 * the start event change nothing.
 */
package com.cydenex.seeking.light.ads;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.cydenex.seeking.light.AndroidLauncher;
import com.cydenex.seeking.light.MainApplication;
import com.cydenex.seeking.light.common.LifeManager;
import com.cydenex.seeking.light.game.GameScreen;
import com.cydenex.seeking.light.game.hud.listeners.UiLayer;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public final class AdsListener implements IUnityAdsListener
{
    /**
     * Used only as the Android context for the error toast.
     */
    private AndroidLauncher launcher;

    public AdsListener(AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onUnityAdsReady(String placementId)
    {
    if ("rewardedVideo".equals(placementId)) {}
    }

    @Override
    public final void onUnityAdsError(UnityAds.UnityAdsError error, String placementId)
    {
        switch (error)
        {
            case INITIALIZE_FAILED:
                Gdx.app.log("UnityAdsListener", "initialization fail");
                // Only INITIALIZE_FAILED gets a visible message; every other error is just logged
                // by its enum name.
                Toast.makeText(launcher, "Unity advertisement fetch failed. please check internet connection", Toast.LENGTH_LONG).show();
                return;

            default:
                Gdx.app.log("UnityAdsListener", error.toString());
                return;
        }
    }

    @Override
    public final void onUnityAdsStart(String placementId) {}

    @Override
    public final void onUnityAdsFinish(String placementId, UnityAds.FinishState state)
    {
        switch (state)
        {
            case COMPLETED:
                // Locks on the MainApplication class object, so the life grant and UI change run
                // exclusively with any other code that synchronizes on that same class.
                synchronized (MainApplication.class)
                {
                    // Lives are added before any screen check, so the reward still applies when
                    // the player is not on a GameScreen or the overlay is missing.
                    LifeManager.getInstance().addLife(25);
                    Screen gameScreen = MainApplication.getInstance().getScreen();
                    if (gameScreen instanceof GameScreen)
                    {
                        UiLayer uiLayer = ((GameScreen) gameScreen).getStage().getOverlay();
                        // With no overlay there is no table to swap; the lives granted above are
                        // kept.
                        if (uiLayer == null)
                        {
                            return;
                        }

                        // Hides the out-of-life table first, then shows the level table, so the
                        // player can continue.
                        uiLayer.hideWidget(uiLayer.getOutOfLifeTable());
                        uiLayer.showLevelTable();
                        return;
                    }
                    return;
                }

            default: return;
        }
    }
}
