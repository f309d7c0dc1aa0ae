package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games Services (GamesSignInClient), not the real library.
 */
public final class GamesSignInClient {

    private final PlayGamesServer server;

    GamesSignInClient(PlayGamesServer server) {
        this.server = server;
    }

    /**
     * Whether the player is signed in now, without asking the player.
     */
    public Task<AuthenticationResult> isAuthenticated() {
        return PlayGamesServer.call(() -> new AuthenticationResult(server.isPlayerSignedIn()));
    }

    /**
     * The interactive sign-in: the player signs in.
     */
    public Task<AuthenticationResult> signIn() {
        // Signs in at once; the real call shows UI the player may cancel.
        return PlayGamesServer.call(() -> {
            server.setPlayerSignedIn(true);
            return new AuthenticationResult(server.isPlayerSignedIn());
        });
    }
}
