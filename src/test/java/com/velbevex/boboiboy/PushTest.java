/*
 * Robolectric tests of push registration end to end. Game start queues RegistrationIntentService,
 * which each test runs by hand; it fetches a token and posts it to StandInServer, which records
 * the form fields of each registration. AppActivity.sendRegistrationToken sends on a background
 * task, so tests hold it in a paused executor and call runAll() before checking the
 * SENT_TOKEN_TO_SERVER flag and the server's records. The server starts before and stops after
 * each test, and stopping it early makes the server unreachable.
 */
package com.velbevex.boboiboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startServers() throws Exception {
        // registrations is static, so it is emptied before each test; lastRegistration reads the
        // newest entry.
        StandInServer.registrations.clear();
        StandInServer.start();
        // Background tasks wait here until runAll(), so each test chooses when they run.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServers() {
        StandInServer.stop();
    }

    /** Starts the game and runs the registration service it starts; returns the kept token. */
    private String startAndRegister() {
        AppActivity activity = Game.start();
        // The activity's service start is only recorded; building the service from that intent and
        // calling handleIntent runs onHandleIntent on the test thread.
        Robolectric.buildIntentService(RegistrationIntentService.class,
                shadowOf(activity).getNextStartedService()).handleIntent();
        return preferences.getString(AlkConst.GCM_DEVICE_TOKEN_SPKEY, "");
    }

    private static Map<String, String> lastRegistration() {
        return StandInServer.registrations.get(StandInServer.registrations.size() - 1);
    }

    @Test
    public void registrationKeepsTheTokenAndSendsItWithTheLanguage() {
        String token = startAndRegister();
        assertFalse(token.isEmpty());
        assertEquals(token, lastRegistration().get(AlkConst.GCM_DEVICE_TOKEN_SPKEY));
        // Stores the language code and sends again; the newest record carries the same token and
        // the new language.
        AppActivity.sendRegistrationToken("ms");
        background.runAll();

        assertEquals("ms", preferences.getString(AlkConst.LANGUAGE_CODE_SPKEY, ""));
        assertEquals(token, lastRegistration().get(AlkConst.GCM_DEVICE_TOKEN_SPKEY));
        assertEquals("ms", lastRegistration().get(AlkConst.LANGUAGE_CODE_SPKEY));
        assertTrue(preferences.getBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, false));
    }

    @Test
    public void registrationTokenStaysUnsentWhileTheServerIsDown() {
        startAndRegister();
        // With the server stopped the post throws an IOException, and reading with default true
        // means the flag must be stored as false, not just missing.
        StandInServer.stop();
        AppActivity.sendRegistrationToken("ms");
        background.runAll();
        assertFalse(preferences.getBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, true));
    }

    @Test
    public void tokenRefreshMarksTheTokenUnsentAndRegistersAgain() {
        // Starting from true shows that the refresh clears the flag.
        preferences.edit().putBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, true).apply();
        // startCommand with the InstanceID action runs the token-refresh handling, which must
        // start RegistrationIntentService again.
        AlkInstanceIDListenerService service = Robolectric.buildService(AlkInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1).get();

        assertFalse(preferences.getBoolean(AlkConst.SENT_TOKEN_TO_SERVER_SPKEY, true));
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(service).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void networkIsOnlineOnlyWhileTheCheckAddressAnswers() {
        Game.start();
        assertTrue(AppActivity.isNetworkOnline());
        StandInServer.stop();
        // Once the server stops answering, the network is reported offline.
        assertFalse(AppActivity.isNetworkOnline());
    }
}
