/*
 * State lives only in memory, per application context, so it is lost with the process; real Play
 * Games keeps progress on its servers.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Part of the Play Games Services stand-in, not the real library: the in-memory Play Games service
 * of one app (one per application context, made by PlayGamesSdk.initialize). It holds a player,
 * signed in, the game's achievements with their unlocked state and steps, and the player's best
 * score on each leaderboard. The clients work on it; tests set up the game's achievements on it,
 * as the Play Console would, and read what reached it.
 */
public final class PlayGamesServer {

    private static final Map<Context, PlayGamesServer> SERVERS = new WeakHashMap<>();

    /**
     * Each server draws a new random id, so each process has a different player, whereas a real
     * player id stays the same.
     */
    private final String playerId = "g" + UUID.randomUUID().toString().replace("-", "");
    private final Map<String, AchievementState> achievements = new LinkedHashMap<>();
    private final Map<String, Long> scores = new HashMap<>();
    private boolean playerSignedIn = true;

    private PlayGamesServer() {
    }

    static synchronized void initialize(Context context) {
        SERVERS.computeIfAbsent(context.getApplicationContext(), key -> new PlayGamesServer());
    }

    /**
     * The service of the app that the context belongs to.
     *
     * @throws IllegalStateException when PlayGamesSdk.initialize has not been called for the app.
     */
    public static synchronized PlayGamesServer of(Context context) {
        PlayGamesServer server = SERVERS.get(context.getApplicationContext());
        if (server == null) {
            throw new IllegalStateException("PlayGamesSdk.initialize has not been called");
        }
        return server;
    }

    /**
     * Defines one of the game's achievements: incremental with that many steps, or standard when
     * totalSteps is 0.
     */
    public synchronized void addAchievement(String id, int totalSteps) {
        achievements.put(id, new AchievementState(id, totalSteps));
    }

    public synchronized boolean isUnlocked(String id) {
        AchievementState state = achievements.get(id);
        return state != null && state.unlocked;
    }

    public synchronized int getCurrentSteps(String id) {
        AchievementState state = achievements.get(id);
        return state == null ? 0 : state.currentSteps;
    }

    /**
     * Resets the player's progress on one achievement (locked, no steps), as a tester's reset does.
     */
    public synchronized void reset(String id) {
        AchievementState state = achievements.get(id);
        if (state != null) {
            state.unlocked = false;
            state.currentSteps = 0;
        }
    }

    /**
     * The player's best score on the leaderboard, or null when none reached it.
     */
    public synchronized Long getScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    /**
     * Signs the player in or out of Play Games; while signed out every call of the clients fails.
     */
    public synchronized void setPlayerSignedIn(boolean signedIn) {
        playerSignedIn = signedIn;
    }

    synchronized boolean isPlayerSignedIn() {
        return playerSignedIn;
    }

    private void checkSignedIn() throws ApiException {
        if (!playerSignedIn) {
            throw new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
    }

    private AchievementState find(String id) throws ApiException {
        AchievementState state = achievements.get(id);
        if (state == null) {
            throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Unknown achievement " + id));
        }
        return state;
    }

    synchronized String getPlayerId() throws ApiException {
        checkSignedIn();
        return playerId;
    }

    synchronized List<Achievement> loadAchievements() throws ApiException {
        checkSignedIn();
        List<Achievement> loaded = new ArrayList<>();
        for (AchievementState state : achievements.values()) {
            loaded.add(new LoadedAchievement(state));
        }
        return loaded;
    }

    synchronized void unlock(String id) throws ApiException {
        checkSignedIn();
        AchievementState state = find(id);
        state.unlocked = true;
        if (state.totalSteps > 0) {
            state.currentSteps = state.totalSteps;
        }
    }

    /**
     * Adds steps to an incremental achievement, up to its total; returns whether it is unlocked.
     */
    synchronized boolean increment(String id, int steps) throws ApiException {
        checkSignedIn();
        AchievementState state = find(id);
        if (state.totalSteps == 0 || steps <= 0) {
            throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Not an increment of " + id));
        }
        state.currentSteps = Math.min(state.totalSteps, state.currentSteps + steps);
        if (state.currentSteps == state.totalSteps) {
            state.unlocked = true;
        }
        return state.unlocked;
    }

    /**
     * Keeps the best score; a score submitted while signed out is lost, as the real call is.
     */
    synchronized void submitScore(String leaderboardId, long score) {
        if (playerSignedIn) {
            // Keeps the highest score; a real leaderboard may rank lower scores as better and also
            // keeps daily and weekly bests.
            scores.merge(leaderboardId, score, Math::max);
        }
    }

    /**
     * A task completed with the call's result, or failed with what it threw.
     */
    static <T> Task<T> call(Callable<T> call) {
        try {
            // Tasks here are already complete when returned; real Play Games calls usually
            // complete later.
            return Tasks.forResult(call.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static final class AchievementState {
        private final String id;
        private final int totalSteps;
        private boolean unlocked;
        private int currentSteps;

        private AchievementState(String id, int totalSteps) {
            this.id = id;
            this.totalSteps = totalSteps;
        }
    }

    /**
     * An achievement as loaded: a copy of its state at load time.
     */
    private static final class LoadedAchievement implements Achievement {
        private final String id;
        private final int type;
        private final int state;

        private LoadedAchievement(AchievementState achievement) {
            id = achievement.id;
            type = achievement.totalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD;
            // Locked achievements always load as revealed, never in the real API's hidden state.
            state = achievement.unlocked ? STATE_UNLOCKED : STATE_REVEALED;
        }

        @Override
        public String getAchievementId() {
            return id;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
