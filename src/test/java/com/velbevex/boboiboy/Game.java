package com.velbevex.boboiboy;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as Android does, and reads what the native game stand-in was told. */
final class Game {
    static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<String> nativeCalls() {
        return ShadowLog.getLogsForTag("NativeGame").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static String lastNativeCall() {
        List<String> calls = nativeCalls();
        return calls.get(calls.size() - 1);
    }
}
