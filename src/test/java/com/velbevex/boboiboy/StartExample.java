package com.velbevex.boboiboy;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/**
 * The start: AppActivity through create, start, resume, pause and stop, and the registration
 * service it starts, printing the log. Run it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer.start();
        try {
            ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
            Robolectric.buildIntentService(RegistrationIntentService.class,
                    shadowOf(game.get()).getNextStartedService()).handleIntent();
            game.pause().stop();
        } finally {
            StandInServer.stop();
        }
    }
}
