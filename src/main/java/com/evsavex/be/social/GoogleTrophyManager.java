/*
 * Connects the game to Google Play Games achievements and leaderboards, and keeps local state so
 * that achievement posts made while signed out, or that fail, are retried later. connect and
 * signIn both end in onConnected or onDisconnect. onConnected fetches the player ID
 * asynchronously, and only then creates the achievement and leaderboard clients and reloads
 * progress, so posts made before that point go into the failed table. loadAchievementsProgress
 * rebuilds the unlocked table from the server, drops pending retries for achievements already
 * unlocked, and then resends the rest. Results arrive in Play Games task listeners, which update
 * userId and the two Hashtables.
 */
package com.evsavex.be.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

import java.util.Hashtable;

import unnamed.StringTable2;
import unnamed.LabelTable2;
import unnamed.StringTable4;
import unnamed.StringLookup3;
import unnamed.StringTable6;
import unnamed.StringLookup4;

public final class GoogleTrophyManager implements TrophyInterface, SocialInterface {

    private final String DEBUG_TAG = StringTable4.decode(4074);
    /**
     * userId holds this value whenever no player is connected, and isSignedIn compares against it.
     */
    private final int DISCONNECTED_USER_ID = -1;
    private final int REQUEST_SHOW_ACHIEVEMENTS = 0x1002;
    private final int REQUEST_SHOW_LEADERBOARDS = 0x1003;
    private final Activity activity;
    private final GamesSignInClient client;
    /**
     * Lets postAchievement skip calls for achievements already known to be unlocked;
     * postFailedAchievements holds posts waiting for a retry, keyed by achievement ID.
     */
    private final Hashtable<String, AchievementInterface> unlockedAchievements;
    private final Hashtable<String, AchievementInterface> postFailedAchievements;
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    private int userId;

    public GoogleTrophyManager(Activity activity) {
        this.activity = activity;
        PlayGamesSdk.initialize(activity);
        client = PlayGames.getGamesSignInClient(this.activity);
        userId = DISCONNECTED_USER_ID;
        unlockedAchievements = new Hashtable<>();
        postFailedAchievements = new Hashtable<>();
    }

    private void onConnected() {
        Log.d(StringTable6.decode(4074), StringTable2.decode(6339));
        PlayGames.getPlayersClient(activity).getCurrentPlayerId()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The hash code of the player ID string, used here only to mark the
                        // session as signed in.
                        userId = task.getResult().hashCode();
                        Log.d(StringLookup3.decode(4074), String.format("Connected as %s (%d)", task.getResult(), userId));
                        achievementsClient = PlayGames.getAchievementsClient(activity);
                        leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
                        // Called only once both clients exist, because loadAchievementsProgress
                        // does nothing while achievementsClient is null.
                        loadAchievementsProgress();
                    } else {
                        Log.e(StringLookup3.decode(4074), "Failed to get current player ID");
                    }
                });
    }

    /**
     * Clears the clients and the unlocked cache but keeps postFailedAchievements, so queued posts
     * survive until the next successful sign-in.
     */
    private void onDisconnect() {
        Log.d(LabelTable2.decode(4074), StringLookup4.decode(6341));
        userId = DISCONNECTED_USER_ID;
        achievementsClient = null;
        leaderboardsClient = null;
        unlockedAchievements.clear();
    }

    /**
     * The first failure stores the entry with stepValue 0, and each further failure of an
     * incremental achievement adds 1, so three failed increments leave stepValue at 2. A repeated
     * failure of a non-incremental achievement changes nothing.
     */
    public void addPostFailedAchievement(String id, boolean incremental) {
        if (!postFailedAchievements.containsKey(id)) {
            AchievementInterface achievement = new AchievementInterface();
            achievement.id = id;
            achievement.incremental = incremental;
            postFailedAchievements.put(id, achievement);
        } else if (incremental) {
            AchievementInterface achievement = postFailedAchievements.get(id);
            achievement.stepValue++;
            postFailedAchievements.put(id, achievement);
        }
    }

    /**
     * Keeps the first entry for an ID and ignores duplicates.
     */
    public void addUnlockedAchievement(String id, boolean incremental) {
        if (!unlockedAchievements.containsKey(id)) {
            AchievementInterface achievement = new AchievementInterface();
            achievement.id = id;
            achievement.incremental = incremental;
            achievement.stepValue = 0;
            unlockedAchievements.put(id, achievement);
        }
    }

    @Override
    public void connect() {
        // signIn on the client may show the interactive sign-in flow, whereas signIn below only
        // checks the existing authentication without prompting.
        client.signIn().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                onConnected();
            } else {
                onDisconnect();
            }
        });
    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isSignedIn() {
        return userId != DISCONNECTED_USER_ID;
    }

    public void loadAchievementsProgress() {
        // Cleared even when signed out, so the cache holds only the latest server load.
        unlockedAchievements.clear();
        if (isSignedIn() && achievementsClient != null) {
            // true forces a fresh load from the server instead of cached data.
            achievementsClient.load(true)
                    .addOnSuccessListener(annotatedData -> {
                        AchievementBuffer achievementBuffer = annotatedData.get();
                        if (achievementBuffer != null) {
                            for (Achievement achievement : achievementBuffer) {
                                if (achievement.getState() == Achievement.STATE_UNLOCKED) {
                                    String achievementName = achievement.getAchievementId();
                                    boolean isIncremental = (achievement.getType() == Achievement.TYPE_INCREMENTAL);
                                    addUnlockedAchievement(achievementName, isIncremental);
                                    removePostFailedAchievement(achievementName);
                                }
                            }

                            achievementBuffer.release();
                        }
                        // Runs after stale retries are dropped, so only achievements still pending
                        // are resent; it also runs when the buffer is null.
                        postFailedAchievements();

                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void postAchievement(int id, boolean incremental) {

    }

    @Override
    public void postAchievement(String id, boolean incremental) {
        // When signed out or without a client, the post is queued instead. An achievement already
        // cached as unlocked needs no call, so only its pending retry is dropped.
        if (isSignedIn() && achievementsClient != null) {
            if (unlockedAchievements.containsKey(id)) {
                removePostFailedAchievement(id);
            } else if (incremental) {
                // This post's step, and the failed ones still kept (stepValue counts those after the first).
                final AchievementInterface failed = postFailedAchievements.get(id);
                // With stepValue 2, meaning three failed posts, this post sends 4 steps. A success
                // removes the entry; a failure or cancel adds 1 to stepValue.
                achievementsClient.incrementImmediate(id, failed == null ? 1 : failed.stepValue + 2)
                        .addOnSuccessListener(isUnlockedAchievement -> {
                            if (isUnlockedAchievement) {
                                addUnlockedAchievement(id, true);
                            }
                            removePostFailedAchievement(id);
                        })
                        .addOnFailureListener(e -> {
                            addPostFailedAchievement(id, true);
                        })
                        .addOnCanceledListener(() -> {
                            addPostFailedAchievement(id, true);
                        });
            } else {
                // On success the achievement is cached as unlocked, so later posts of it make no
                // server call.
                achievementsClient.unlockImmediate(id)
                        .addOnSuccessListener(unused -> {
                            addUnlockedAchievement(id, false);
                            removePostFailedAchievement(id);
                        })
                        .addOnFailureListener(e -> {
                            addPostFailedAchievement(id, false);
                        })
                        .addOnCanceledListener(() -> {
                            addPostFailedAchievement(id, false);
                        });
            }
        } else {
            addPostFailedAchievement(id, incremental);
        }
    }

    /**
     * Outcomes arrive in listeners after this loop ends, so entries are removed or updated only
     * then.
     */
    public void postFailedAchievements() {
        if (!postFailedAchievements.isEmpty()) {
            for (String key : postFailedAchievements.keySet()) {
                AchievementInterface achievement = postFailedAchievements.get(key);
                // A retry is no new step: postAchievement adds one for it, and a failure adds it back.
                achievement.stepValue--;
                // For example, stepValue 2 drops to 1, and postAchievement then sends 1 + 2 = 3
                // steps, one for each failed post.
                postAchievement(achievement.id, achievement.incremental);
            }
        }
    }

    @Override
    public boolean postScore(String id, int score) {
        if (isSignedIn() && leaderboardsClient != null) {
            // The submission's result isn't awaited, so true only means it was made while signed
            // in.
            leaderboardsClient.submitScore(id, score);
            return true;
        }
        return false;
    }

    public void removePostFailedAchievement(String id) {
        postFailedAchievements.remove(id);
    }

    @Override
    public void showAchievements() {
        // When signed out, or when the intent can't be fetched, a sign-in is attempted instead,
        // and the screen is not shown by that call.
        if (isSignedIn() && achievementsClient != null) {
            achievementsClient.getAchievementsIntent()
                    .addOnSuccessListener(intent -> {
                        activity.startActivityForResult(intent, REQUEST_SHOW_ACHIEVEMENTS);
                    })
                    .addOnFailureListener(e -> {
                        connect();
                    });
        } else {
            connect();
        }
    }

    @Override
    public void showLeaderboards() {
        if (isSignedIn() && leaderboardsClient != null) {
            leaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(intent -> {
                        activity.startActivityForResult(intent, REQUEST_SHOW_LEADERBOARDS);
                    })
                    .addOnFailureListener(e -> {
                        connect();
                    });
        } else {
            connect();
        }
    }

    @Override
    public void signIn() {
        // Restores an existing session without prompting, and ends in the same onConnected or
        // onDisconnect paths as connect.
        client.isAuthenticated().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                onConnected();
            } else {
                onDisconnect();
            }
        });
    }

    @Override
    public void signOut() {

    }

    /**
     * One queued or unlocked achievement. postAchievement reads stepValue only for incremental
     * achievements.
     */
    private static final class AchievementInterface {
        private String id;
        private boolean incremental;
        private int stepValue;
    }
}
