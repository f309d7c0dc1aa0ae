/*
 * Lacks the real client's submitScoreImmediate and score-loading calls.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games Services (LeaderboardsClient), not the real library.
 */
public final class LeaderboardsClient {

    /** The action of the stand-in's leaderboards screen. */
    static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private final PlayGamesServer server;

    LeaderboardsClient(PlayGamesServer server) {
        this.server = server;
    }

    /**
     * Submits without a result, as the real call does: lost while the player is signed out.
     */
    public void submitScore(String leaderboardId, long score) {
        server.submitScore(leaderboardId, score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGamesServer.call(() -> {
            server.getPlayerId();
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        });
    }
}
