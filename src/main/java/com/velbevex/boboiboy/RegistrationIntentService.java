/*
 * Runs on the IntentService worker thread. It fetches a GCM token for the app's sender ID, stores
 * it in default preferences, subscribes it to every topic in AlkConst.GCM_TOPICS, and then posts
 * it through BaseGameUtils.sendRegistrationToServer, which records whether the post succeeded.
 */
package com.velbevex.boboiboy;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Gets this device's GCM token, keeps it, subscribes it to the app's topics and sends it to the
 * push server.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            String token = InstanceID.getInstance(this)
                    .getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            Log.d(TAG, "GCM Registration Token: " + token);
            // Stored before the send because sendRegistrationToServer reads the token back from
            // preferences, not from this variable.
            sharedPreferences.edit().putString(AlkConst.GCM_DEVICE_TOKEN_SPKEY, token).apply();

            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            for (String topic : AlkConst.GCM_TOPICS) {
                pubSub.subscribe(token, "/topics/" + topic, null);
            }

            BaseGameUtils.sendRegistrationToServer(sharedPreferences);
        } catch (IOException e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, false).apply();
        }
    }
}
