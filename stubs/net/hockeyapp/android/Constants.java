package net.hockeyapp.android;

import android.content.Context;

/** Stand-in for HockeyApp's constants (the service is retired): where crash reports are kept. */
public class Constants {
    public static String FILES_PATH;

    public static void loadFromContext(Context context) {
        FILES_PATH = context.getFilesDir().getAbsolutePath();
    }
}
