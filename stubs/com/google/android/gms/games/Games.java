/*
 * Unlike Play Games, which needs a connected client and stores data on its service, these calls
 * work with any client and keep everything in local preferences.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play Games, which is not rebuilt here. It keeps on this device the signed-in
 * player, each leaderboard's best score, unlocked achievements and incremental steps, and gives
 * intents for the leaderboard and achievement screens.
 */
public final class Games {
    public static final Object API = new Object();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private static final String PLAYER = "player";

    public static SharedPreferences data(Context context) {
        return context.getSharedPreferences("play-games", Context.MODE_PRIVATE);
    }

    private static SharedPreferences data(GoogleApiClient client) {
        return data(client.getContext());
    }

    /** What a user picking an account on the sign-in screen does; later connects succeed. */
    public static void completeSignIn(Context context, String playerId) {
        data(context).edit().putString(PLAYER, playerId).apply();
    }

    public static void signOut(GoogleApiClient client) {
        data(client).edit().remove(PLAYER).apply();
    }

    public static class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return data(client).getString(PLAYER, null);
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            String playerId = getCurrentPlayerId(client);
            return () -> playerId;
        }
    }

    public static class Leaderboards {
        public static void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            String key = "score:" + leaderboardId;
            // Keeps only higher scores, whatever sort order the leaderboard has.
            if (score > data(client).getLong(key, Long.MIN_VALUE)) {
                data(client).edit().putLong(key, score).apply();
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("leaderboardId", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    public static class Achievements {
        public static void unlock(GoogleApiClient client, String achievementId) {
            data(client).edit().putBoolean("unlocked:" + achievementId, true).apply();
        }

        public static void increment(GoogleApiClient client, String achievementId, int steps) {
            String key = "steps:" + achievementId;
            // No cap at the achievement's total steps and no unlock.
            data(client).edit().putInt(key, data(client).getInt(key, 0) + steps).apply();
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
