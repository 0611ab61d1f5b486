package com.unity3d.ads.android;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for Unity Ads; the ad service is not rebuilt here. Init with a game id makes videos
 * ready for the app that made it; show plays one to its end through the listener.
 */
public class UnityAds {
    private static Application readyFor;
    private static Activity currentActivity;
    private static IUnityAdsListener listener;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        currentActivity = activity;
        listener = adsListener;
        readyFor = (gameId == null || gameId.isEmpty()) ? null : activity.getApplication();
        if (readyFor != null) {
            listener.onFetchCompleted();
        } else {
            listener.onFetchFailed();
        }
    }

    public static boolean canShow() {
        return currentActivity != null && currentActivity.getApplication() == readyFor;
    }

    public static boolean show() {
        if (!canShow()) {
            return false;
        }
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("video", false);
        listener.onHide();
        return true;
    }

    public static void changeActivity(Activity activity) {
        currentActivity = activity;
    }
}
