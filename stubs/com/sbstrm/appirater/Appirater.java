/*
 * Counting never shows the dialog here, only tryToShowPrompt does, after five launches or five
 * events; "Remind me later" keeps the counts, so the next call prompts again.
 */
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Small replacement for the Appirater rating prompt: counts launches and significant events in
 * preferences and, once either reaches its threshold, asks the user to rate the app, unless the
 * user has already rated it or declined.
 */
public class Appirater {
    static final int LAUNCHES_UNTIL_PROMPT = 5;
    static final int EVENTS_UNTIL_PROMPT = 5;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
    }

    private static void count(Context context, String key) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    public static void appLaunched(Context context) {
        count(context, "launches");
    }

    public static void significantEvent(Context context) {
        count(context, "events");
    }

    public static void tryToShowPrompt(Context context) {
        SharedPreferences preferences = preferences(context);
        if (preferences.getBoolean("done", false)
                || (preferences.getInt("launches", 0) < LAUNCHES_UNTIL_PROMPT
                    && preferences.getInt("events", 0) < EVENTS_UNTIL_PROMPT)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage("Enjoying the game? Please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    preferences.edit().putBoolean("done", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Remind me later", null)
                .setNegativeButton("No, thanks", (dialog, which) ->
                        preferences.edit().putBoolean("done", true).apply())
                .show();
    }
}
