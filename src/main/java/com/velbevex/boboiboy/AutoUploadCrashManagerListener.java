/*
 * Tells the crash manager to upload found crash reports without asking the user.
 */
package com.velbevex.boboiboy;

import net.hockeyapp.android.CrashManagerListener;

class AutoUploadCrashManagerListener extends CrashManagerListener {
    @Override
    public boolean shouldAutoUploadCrashes() {
        return true;
    }
}
