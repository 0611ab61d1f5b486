package net.hockeyapp.android;

import android.app.Activity;

/** Stand-in for HockeyApp's native crash manager (the service is retired): sends .dmp files. */
public class NativeCrashManager {
    public static void handleDumpFiles(Activity activity, String identifier) {
        CrashManager.sendReports(".dmp", identifier);
    }
}
