/*
 * Robolectric tests of AppActivity's Play Games calls, where the signed-in player, best scores and
 * achievement progress are kept in a local preferences file that the tests read through
 * Games.data. Games.completeSignIn plays the part of a user picking an account, after which
 * connects succeed. Tests check the activity results started, the numbered onGameSharingEvent
 * calls that reach the native game, and the values kept.
 */
package com.velbevex.boboiboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void signInGoesThroughTheSignInScreen() {
        AppActivity activity = Game.start();
        // No player is kept yet, so the connect fails with SIGN_IN_REQUIRED and the sign-in screen
        // is started for GPGS_SIGN_IN_REQUEST_ID.
        AppActivity.playServiceLogin();
        assertEquals(AlkConst.GPGS_SIGN_IN_REQUEST_ID, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The flag stays set while the sign-in screen's result is outstanding.
        assertTrue(AppActivity.isResolvingConnectionFailure());

        // The player is kept before RESULT_OK arrives, so the connect that follows it succeeds.
        Games.completeSignIn(activity, "player-7");
        activity.onActivityResult(AlkConst.GPGS_SIGN_IN_REQUEST_ID, Activity.RESULT_OK, null);
        // Event 0 follows a successful sign-in, and the player ID is also stored under the key the
        // push registration sends.
        assertEquals("onGameSharingEvent 0", Game.lastNativeCall());
        assertEquals("player-7", AppActivity.getGamerId());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("player-7", preferences.getString(AlkConst.GPGS_PLAYER_ID_SPKEY, null));

        AppActivity.playServiceLogout();
        assertFalse(AppActivity.isPlayServiceLoggedIn());
    }

    @Test
    public void cancelledSignInIsAConnectionFailure() {
        AppActivity activity = Game.start();
        AppActivity.playServiceLogin();
        activity.onActivityResult(AlkConst.GPGS_SIGN_IN_REQUEST_ID, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in screen gives event 1 and clears the resolving flag.
        assertEquals("onGameSharingEvent 1", Game.lastNativeCall());
        assertFalse(AppActivity.isResolvingConnectionFailure());
    }

    @Test
    public void leaderboardsAndAchievementsWhenSignedIn() {
        AppActivity activity = Game.start();
        // Signing in first means login connects at once, with no sign-in screen.
        Games.completeSignIn(activity, "player-7");
        AppActivity.playServiceLogin();
        ShadowActivity shadow = shadowOf(activity);
        SharedPreferences kept = Games.data(activity);

        AppActivity.saveLeaderboardScore("board", 1200);
        // Event 3 reports the score submit, and the kept value is the leaderboard's best score.
        assertEquals("onGameSharingEvent 3", Game.lastNativeCall());
        assertEquals(1200, kept.getLong("score:board", 0));
        AppActivity.showLeaderboard("board");
        assertEquals(AlkConst.LEADERBOARD_REQUEST_ID, shadow.getNextStartedActivityForResult().requestCode);
        AppActivity.showAllLeaderboards();
        assertEquals(AlkConst.LEADERBOARD_REQUEST_ID, shadow.getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(AlkConst.LEADERBOARD_REQUEST_ID, Activity.RESULT_OK, null);
        // Returning from a leaderboard screen gives event 5.
        assertEquals("onGameSharingEvent 5", Game.lastNativeCall());

        AppActivity.updateAchievement("first-win", 100);
        AppActivity.updateAchievement("collector", 30);
        // Increments add up: 30 + 30 gives 60 steps.
        AppActivity.updateAchievement("collector", 30);
        assertTrue(kept.getBoolean("unlocked:first-win", false));
        assertEquals(60, kept.getInt("steps:collector", 0));
        AppActivity.showAchievements();
        assertEquals(AlkConst.ACHIEVEMENT_REQUEST_ID, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signedOutLeaderboardsAndAchievementsChangeNothing() {
        AppActivity activity = Game.start();
        AppActivity.saveLeaderboardScore("board", 1200);
        AppActivity.showLeaderboard("board");
        AppActivity.showAllLeaderboards();
        AppActivity.updateAchievement("first-win", 100);
        AppActivity.showAchievements();

        // Signed out, none of these calls stores data or starts a screen.
        assertTrue(Games.data(activity).getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
