/*
 * Lacks STATE_HIDDEN and step counts.
 */
package com.google.android.gms.games.achievement;

/**
 * Stand-in for Play Games Services (Achievement), not the real library: an achievement as loaded.
 */
public interface Achievement {

    int STATE_UNLOCKED = 0;
    int STATE_REVEALED = 1;

    int TYPE_STANDARD = 0;
    int TYPE_INCREMENTAL = 1;

    String getAchievementId();

    int getState();

    int getType();
}
