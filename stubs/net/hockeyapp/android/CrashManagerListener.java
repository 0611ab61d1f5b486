package net.hockeyapp.android;

/** Stand-in for HockeyApp's crash manager listener: by default reports wait for the user. */
public abstract class CrashManagerListener {
    public boolean shouldAutoUploadCrashes() {
        return false;
    }
}
