/*
 * Tokens are random UUIDs kept locally for each sender and scope, never issued by Google's
 * servers.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/** Stand-in for GCM's instance id: a token for each sender, made once and kept until refreshed. */
public class InstanceID {
    private final SharedPreferences tokens;

    private InstanceID(Context context) {
        tokens = context.getSharedPreferences("instance-id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        if (!tokens.contains(key)) {
            tokens.edit().putString(key, UUID.randomUUID().toString()).commit();
        }
        return tokens.getString(key, null);
    }

    public void deleteInstanceID() {
        tokens.edit().clear().commit();
    }
}
