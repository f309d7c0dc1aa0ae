/*
 * Trophy operations that the engine calls on the activity and that the trophy manager passes on to
 * its gateway. An achievement can be named by number or by string id.
 */
package com.evsavex.be.social;

/**
 * The trophy calls: signing in to the gateway, achievements, scores and their screens. The game's
 * activity takes them from the engine, the trophy manager forwards them to its gateway.
 */
public interface TrophyInterface {

    void connect();

    void disconnect();

    boolean isSignedIn();

    /**
     * The int form lets a caller name a trophy by position, which TrophyManager maps through its
     * trophy list before the gateway sees it.
     */
    void postAchievement(int id, boolean incremental);

    void postAchievement(String id, boolean incremental);

    /**
     * Returns true when the score was submitted, false when it could not be (signed out).
     */
    boolean postScore(String id, int score);

    void showAchievements();

    void showLeaderboards();

    void signIn();

    void signOut();
}
