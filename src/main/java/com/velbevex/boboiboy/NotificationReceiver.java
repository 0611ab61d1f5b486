/*
 * Receives the alarm broadcast scheduled by BaseGameUtils.setTimedNotification, reads the ID,
 * title, message and channel from its extras, and posts a notification that opens AppActivity when
 * tapped and then dismisses itself.
 */
package com.velbevex.boboiboy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Shows a notification from BaseGameUtils.setTimedNotification; tapping it opens the game. */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * BaseGameUtils writes these same keys; renaming one on a single side leaves this receiver
     * reading null, or 0 for the ID.
     */
    static final String EXTRA_ID = "notificationId";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_TYPE_ID = "typeId";

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra(EXTRA_ID, 0);
        String typeId = intent.getStringExtra(EXTRA_TYPE_ID);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one that already exists raises no error, so
        // it is done on every broadcast, and the channel ID is also its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(typeId, typeId, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Using the notification ID as request code gives each notification its own PendingIntent.
        PendingIntent openGame = PendingIntent.getActivity(context, notificationId,
                new Intent(context, AppActivity.class), PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context, typeId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setContentIntent(openGame)
                .setAutoCancel(true)
                .build());
    }
}
