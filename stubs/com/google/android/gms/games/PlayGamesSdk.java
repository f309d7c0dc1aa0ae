package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for Play Games Services (PlayGamesSdk), not the real library: sets up the app's
 * in-memory Play Games service (PlayGamesServer) before the clients are used.
 */
public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        PlayGamesServer.initialize(context);
    }
}
