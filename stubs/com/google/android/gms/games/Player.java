package com.google.android.gms.games;

/** Stand-in for a Play Games player: only its id. */
public interface Player {
    String getPlayerId();
}
