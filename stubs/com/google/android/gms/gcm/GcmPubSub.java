/*
 * Subscribe only sets a local flag and ignores extras; GCM's server is never called.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;

/** Stand-in for GCM topic subscriptions: keeps each token's topics on this device. */
public class GcmPubSub {
    private final SharedPreferences topics;

    private GcmPubSub(Context context) {
        topics = context.getSharedPreferences("gcm-topics", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        topics.edit().putBoolean(registrationToken + topic, true).apply();
    }
}
