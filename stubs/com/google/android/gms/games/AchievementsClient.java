/*
 * Lacks the real client's reveal, setSteps and fire-and-forget unlock and increment calls; each
 * call here completes at once against the in-memory server.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games Services (AchievementsClient), not the real library. Every call fails
 * while the player is signed out; unlocks and increments of an achievement that the game does not
 * define fail too.
 */
public final class AchievementsClient {

    /** The action of the stand-in's achievements screen. */
    static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final PlayGamesServer server;

    AchievementsClient(PlayGamesServer server) {
        this.server = server;
    }

    /**
     * The game's achievements with the player's state; the stand-in always loads them afresh.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return PlayGamesServer.call(() -> new AnnotatedData<>(new AchievementBuffer(server.loadAchievements())));
    }

    /**
     * Adds steps; the result says whether the achievement is unlocked.
     */
    public Task<Boolean> incrementImmediate(String id, int numSteps) {
        return PlayGamesServer.call(() -> server.increment(id, numSteps));
    }

    public Task<Void> unlockImmediate(String id) {
        return PlayGamesServer.call(() -> {
            server.unlock(id);
            return null;
        });
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGamesServer.call(() -> {
            server.getPlayerId();
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        });
    }
}
