/*
 * Robolectric tests of AppActivity's startup, version strings, permission checks, crash-report
 * handling, rating prompt and timed notifications. Each test builds the activity through
 * Game.start or Robolectric's activity controller, then checks Game's record of native calls or
 * Robolectric's shadows of the system services the activity used. The notification test follows
 * the whole path from AppActivity.setNotification through the scheduled alarm and its broadcast to
 * the posted notification and the activity that a tap opens.
 */
package com.velbevex.boboiboy;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startReachesNativeGameAndSetsStartUpWorkGoing() {
        // setup() drives create, start and resume, so exactly two native calls are expected:
        // setUpBreakpad with the files directory path, then onActivityResume.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

        assertEquals(List.of("setUpBreakpad " + app.getFilesDir().getAbsolutePath(), "onActivityResume"),
                Game.nativeCalls());
        // Startup also starts RegistrationIntentService; Robolectric records that start without
        // running the service.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(game.get()).getNextStartedService().getComponent().getClassName());
        game.pause();
        assertEquals("onActivityPause", Game.lastNativeCall());
    }

    @Test
    public void versionsAreThoseOfTheManifest() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.versionName, AppActivity.getAppVersion());
        // getBuildVersion gives versionCode as text, e.g. version code 12 gives "12".
        assertEquals(String.valueOf(info.versionCode), AppActivity.getBuildVersion());
    }

    @Test
    public void adsPermissionAnswerReachesNativeGame() {
        AppActivity activity = Game.start();
        AppActivity.requestPermissions(AlkConst.ADS_PERMISSION);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // ADS_PERMISSION becomes one request for three permissions under
        // ADS_PERMISSION_REQUEST_ID.
        assertEquals(AlkConst.ADS_PERMISSION_REQUEST_ID, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The native game gets the request code (888 here) and true only when every result is
        // granted; one denial among the three gives false.
        assertEquals("requestPermissionsCallback 888 true", Game.lastNativeCall());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals("requestPermissionsCallback 888 false", Game.lastNativeCall());
    }

    @Test
    public void adsPermissionNeedsWriteStorageAndCoarseLocation() {
        Game.start();
        // Write storage alone does not satisfy the check; adding coarse location makes it pass.
        assertFalse(AppActivity.hasPermissions(AlkConst.ADS_PERMISSION));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertFalse(AppActivity.hasPermissions(AlkConst.ADS_PERMISSION));
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        assertTrue(AppActivity.hasPermissions(AlkConst.ADS_PERMISSION));
    }

    @Test
    public void crashReportsLeftByAnEarlierRunAreSent() throws Exception {
        // .stacktrace and .dmp files in the files directory act as reports left by an earlier run;
        // the assertions check that startup removes both.
        File report = new File(app.getFilesDir(), "earlier.stacktrace");
        File dump = new File(app.getFilesDir(), "earlier.dmp");
        // createNewFile returns false if a file already exists, so a leftover file stops the test
        // here instead of letting it pass unchecked.
        assertTrue(report.createNewFile() && dump.createNewFile());

        Game.start();

        assertFalse(report.exists());
        assertFalse(dump.exists());
    }

    @Test
    public void ratingPromptShowsAfterSignificantEventsUntilDeclined() {
        Game.start();
        AppActivity.tryToShowAppRater();
        // Before any significant events the rater shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Five significant events make the prompt eligible in this test.
        for (int i = 0; i < 5; i++) {
            AppActivity.triggerSignificantEvent();
        }
        AppActivity.tryToShowAppRater();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        // The negative button declines; idling runs the click's posted work so the decline takes
        // effect before the next try.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppActivity.tryToShowAppRater();
        // Still one shown dialog means the declined prompt did not appear again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void timedNotificationShowsAfterItsDelayAndOpensTheGame() throws Exception {
        Game.start();
        // Bounds are taken before and after the call, so the alarm must fall between before +
        // 60000 and now + 60000 whatever time passes in between.
        long before = System.currentTimeMillis();
        AppActivity.setNotification(60000, 7, "Daily reward", "Come back for it", "reminders");

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 60000
                && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);

        // Sending the alarm's PendingIntent delivers the broadcast; idling lets
        // NotificationReceiver post notification 7.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Daily reward", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back for it", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent targets AppActivity, so tapping the notification opens the game.
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
