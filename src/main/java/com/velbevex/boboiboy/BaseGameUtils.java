/*
 * Handles three device-side jobs for the game: answering a failed Play Games connection, posting
 * the push token with the kept IDs to the push server, and scheduling local notifications.
 * resolveConnectionFailure either hands the failure to the system's resolution screen or shows a
 * dialog. sendRegistrationToServer reads four values from the shared preferences it is given and
 * writes back whether the post succeeded. setTimedNotification packs its arguments into a
 * broadcast intent that an alarm later delivers to NotificationReceiver, which builds the
 * notification from them. The methods share no state of their own.
 */
package com.velbevex.boboiboy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Play Games sign-in failures, the push registration and local notifications. */
public class BaseGameUtils {

    /**
     * Returns true when the result's resolution was started; its answer comes to onActivityResult.
     * Without a resolution the fallback message is shown to the user.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the client connects again so a fresh
                // attempt (and, if it fails, a fresh ConnectionResult) follows; false tells the
                // caller no resolution is pending.
                client.connect();
                return false;
            }
        }

        new AlertDialog.Builder(activity)
                .setMessage(fallbackErrorMessage)
                .setNeutralButton(android.R.string.ok, null)
                .show();
        return false;
    }

    /** Posts the kept device token with the language code and player IDs to the push server. */
    public static void sendRegistrationToServer(SharedPreferences sharedPreferences) {
        String token = sharedPreferences.getString(AlkConst.GCM_DEVICE_TOKEN_SPKEY, "");
        // Without a kept token there is nothing to register, so SENT_TOKEN_TO_SERVER keeps
        // whatever value it had.
        if (token.isEmpty()) {
            return;
        }

        // Stays false on any IOException or any status other than 200, and that value is what gets
        // stored below.
        boolean sent = false;
        try {
            StringBuilder form = new StringBuilder();
            for (String key : new String[] {AlkConst.GCM_DEVICE_TOKEN_SPKEY, AlkConst.LANGUAGE_CODE_SPKEY,
                    AlkConst.GPGS_PLAYER_ID_SPKEY, AlkConst.FACEBOOK_ID_SPKEY}) {
                // Builds a URL-encoded form body with the preference keys as field names and no &
                // before the first pair; missing values are sent empty, e.g. token t and language
                // ms with no IDs give <token key>=t&<language key>=ms&<player key>=&<facebook
                // key>=.
                form.append(form.length() == 0 ? "" : "&").append(key).append('=')
                        .append(URLEncoder.encode(sharedPreferences.getString(key, ""), "UTF-8"));
            }

            HttpURLConnection urlc = (HttpURLConnection) new URL(AlkConst.GCM_SERVER_URL_8ELEMENTS).openConnection();
            // With output enabled, HttpURLConnection sends the body as a POST.
            urlc.setDoOutput(true);
            try (OutputStream out = urlc.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getResponseCode finishes the request and reads the status; only 200 counts as sent.
            sent = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("ALK", "Device token sent to server: " + sent);
        // Written after every attempt that had a token, so a failed post replaces an earlier true.
        sharedPreferences.edit().putBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, sent).apply();
    }

    /**
     * Shows a notification delayMs from now. A later call with the same ID replaces the first;
     * typeId is the notification's channel.
     */
    public static void setTimedNotification(Context context, long delayMs, int notificationId,
                                            String title, String message, String typeId) {
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra(NotificationReceiver.EXTRA_ID, notificationId)
                .putExtra(NotificationReceiver.EXTRA_TITLE, title)
                .putExtra(NotificationReceiver.EXTRA_MESSAGE, message)
                .putExtra(NotificationReceiver.EXTRA_TYPE_ID, typeId);
        // The notification ID is also the request code, so a second call with the same ID matches
        // this PendingIntent, FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager.set
        // replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device; a delayMs of 60000 fires about a
        // minute after this call, though set() lets the system defer it a little.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
    }
}
