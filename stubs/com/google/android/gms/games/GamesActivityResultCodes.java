package com.google.android.gms.games;

/** Stand-in for Play Games' activity result codes: the one the app reads, at its real value. */
public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
