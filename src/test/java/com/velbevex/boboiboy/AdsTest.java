/*
 * Robolectric tests of AppActivity's interstitial, advertising-ID and Unity video calls. Each test
 * starts the activity with Game.start and reads what reached the native game from Game's record of
 * native calls. Ad loads finish on the main looper and the ID lookup on a background executor, so
 * tests run those queues with idle() or runAll() before checking results.
 */
package com.velbevex.boboiboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Runs every task posted to the main looper, where interstitial loads report back.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsOnceLoadedAndTheNextOneLoads() {
        Game.start();
        AppActivity.initializeAdMob("ca-app-pub-0000000000000000/0000000000", "");
        idle();
        assertTrue(AppActivity.isAdMobInterstitialReady());

        AppActivity.showAdMobInterstitial();
        assertEquals("onAdMobAdsViewed", Game.lastNativeCall());
        // Showing uses up the loaded ad, so readiness drops at once.
        assertFalse(AppActivity.isAdMobInterstitialReady());
        idle();
        // Closing the ad starts the next load, which completes only after the looper runs.
        assertTrue(AppActivity.isAdMobInterstitialReady());
    }

    @Test
    public void interstitialWithoutAdUnitNeverShows() {
        Game.start();
        // An empty ad unit id fails to load, so nothing ever becomes ready to show.
        AppActivity.initializeAdMob("", "");
        idle();
        assertFalse(AppActivity.isAdMobInterstitialReady());
        AppActivity.showAdMobInterstitial();
        assertFalse(Game.nativeCalls().contains("onAdMobAdsViewed"));
    }

    @Test
    public void advertisingIdIsKnownOnceTheBackgroundLookupEnds() throws Exception {
        // Holding background tasks lets the test see the ID as empty before the lookup has run.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // mUID is static and can outlive an earlier test, so it is cleared first.
        AppActivity.mUID = ""; // as in a new process
        AppActivity activity = Game.start();
        assertEquals("", AppActivity.getUID());

        background.runAll();
        idle();
        // The lookup keeps its generated ID in preferences, so asking again gives the value
        // AppActivity received.
        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        assertEquals(id, AppActivity.getUID());
        assertEquals(id, AppActivity.getAdvertisingID());
    }

    @Test
    public void unityVideoReachesNativeGameAsViewedOrSkipped() {
        AppActivity activity = Game.start();
        assertFalse(AppActivity.hasUnityAds());
        AppActivity.showUnityAds();
        // Before initializeUnityAds, showing does nothing that reaches the native game.
        assertFalse(Game.nativeCalls().contains("onUnityAdsViewed"));

        AppActivity.initializeUnityAds("1000000");
        assertTrue(AppActivity.hasUnityAds());
        AppActivity.showUnityAds();
        assertEquals("onUnityAdsViewed", Game.lastNativeCall());

        activity.onVideoCompleted("video", true);
        assertEquals("onUnityAdsSkipped", Game.lastNativeCall());
    }
}
