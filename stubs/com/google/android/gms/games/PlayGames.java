/*
 * Hands out only four of the real entry point's clients; snapshots, events and stats are missing.
 */
package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Play Games Services (PlayGames), not the real library: hands out the clients of the
 * app's in-memory Play Games service. PlayGamesSdk.initialize must have been called.
 */
public final class PlayGames {

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(PlayGamesServer.of(activity));
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(PlayGamesServer.of(activity));
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(PlayGamesServer.of(activity));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(PlayGamesServer.of(activity));
    }
}
