/*
 * Stand-in for the Unity Ads SDK, which is not served here: no ad network is reached. After
 * initialize the placement is READY, and show plays the "ad" to its end at once.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static PlacementState getPlacementState(String placementId) {
        return listener == null ? PlacementState.NOT_AVAILABLE : PlacementState.READY;
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
