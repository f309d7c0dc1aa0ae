/*
 * Lacks the real client's getCurrentPlayer().
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games Services (PlayersClient), not the real library.
 */
public final class PlayersClient {

    private final PlayGamesServer server;

    PlayersClient(PlayGamesServer server) {
        this.server = server;
    }

    /**
     * The signed-in player's id; fails while the player is signed out.
     */
    public Task<String> getCurrentPlayerId() {
        return PlayGamesServer.call(server::getPlayerId);
    }
}
