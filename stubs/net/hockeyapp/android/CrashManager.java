package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.UUID;

/**
 * Stand-in for HockeyApp's crash manager (the service is retired). register keeps later uncaught
 * exceptions as .stacktrace files in FILES_PATH and sends the ones already there when the listener
 * auto-uploads; sending logs the report with the app id and removes it.
 */
public class CrashManager {
    private static boolean handlerSet;

    public static void register(Context context, String appIdentifier, CrashManagerListener listener) {
        Constants.loadFromContext(context);
        if (!handlerSet) {
            handlerSet = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try (PrintWriter writer = new PrintWriter(new File(Constants.FILES_PATH, UUID.randomUUID() + ".stacktrace"))) {
                    throwable.printStackTrace(writer);
                } catch (FileNotFoundException e) {
                    Log.e("HockeyApp", "Could not keep the crash report", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        if (listener.shouldAutoUploadCrashes()) {
            sendReports(".stacktrace", appIdentifier);
        }
    }

    static void sendReports(String suffix, String appIdentifier) {
        File[] reports = new File(Constants.FILES_PATH).listFiles((dir, name) -> name.endsWith(suffix));
        for (File report : reports == null ? new File[0] : reports) {
            Log.d("HockeyApp", "Sending " + report.getName() + " for app " + appIdentifier);
            report.delete();
        }
    }
}
