package com.velbevex.boboiboy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class AlkInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Called when the instance ID token changes; the old token no longer matches, so it has to be
     * registered again.
     */
    @Override
    public void onTokenRefresh() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Save the fact that we need to send the device token.
        sharedPreferences.edit().putBoolean(
                AlkConst.SENT_TOKEN_TO_SERVER_SPKEY,
                false
        ).apply();

        // Refresh the gcm token by starting the registration.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
