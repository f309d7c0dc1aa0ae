/*
 * Picks a trophy gateway once per activity from the trophy.gateway game setting and relays every
 * trophy and lifecycle call to it. Each call is guarded by a null check, so an unknown gateway
 * turns every call into a no-op. Achievement names pass through two optional tables that the game
 * sets: an array that turns a number into a name, then a hashtable that turns that name into the
 * gateway's id. Scores are sent with their id untranslated.
 */
package com.evsavex.be.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evsavex.be.util.GameProperties;

import java.util.Hashtable;

/**
 * Forwards the game's trophy and lifecycle calls to the gateway named by the game's settings
 * (trophy.gateway), translating the game's trophy names into the gateway's achievement ids.
 * Without a known gateway the calls do nothing, nobody is signed in and no score is posted.
 */
public final class TrophyManager implements TrophyInterface, SocialInterface {

    private static final String TAG = "TrophyManager";
    private static final String GATEWAY_PROPERTY = "trophy.gateway";
    private static final String GATEWAY_GOOGLE = "google";

    private static TrophyManager instance;

    private final Activity activity;
    private final TrophyInterface gateway;
    private final SocialInterface gatewayLifecycle;
    private String[] trophies;
    private Hashtable<String, String> trophiesHash;

    private TrophyManager(Activity activity) {
        this.activity = activity;
        String name = GameProperties.getInstance(activity).getProperty(GATEWAY_PROPERTY);
        // The setting is compared ignoring case, so "Google" also selects it. An absent setting
        // reads as null, which never matches, so it lands in the warning branch.
        if (GATEWAY_GOOGLE.equalsIgnoreCase(name)) {
            // One object serves as both the trophy gateway and the lifecycle gateway, so both
            // fields point to it.
            GoogleTrophyManager google = new GoogleTrophyManager(activity);
            gateway = google;
            gatewayLifecycle = google;
        } else {
            Log.w(TAG, "No trophy gateway for " + GATEWAY_PROPERTY + "=" + name);
            gateway = null;
            gatewayLifecycle = null;
        }
    }

    /**
     * Returns the manager of this activity; a new activity gets a new manager.
     */
    public static synchronized TrophyManager getInstance(Activity activity) {
        // Activities are compared by identity. A different activity gets a fresh manager with
        // empty trophy tables, so setTrophies and setTrophiesHash must be called again for it.
        if (instance == null || instance.activity != activity) {
            instance = new TrophyManager(activity);
        }
        return instance;
    }

    /**
     * The game's trophy names by number, for achievements posted by number; may be null.
     */
    public void setTrophies(String[] trophies) {
        this.trophies = trophies;
    }

    /**
     * Key: the trophy name the game posts; value: the achievement id sent to the gateway.
     */
    public void setTrophiesHash(Hashtable<String, String> trophiesHash) {
        this.trophiesHash = trophiesHash;
    }

    private String toAchievementId(String name) {
        // A name without an entry is sent as it is.
        if (trophiesHash != null && trophiesHash.containsKey(name)) {
            return trophiesHash.get(name);
        }
        return name;
    }

    @Override
    public void connect() {
        if (gateway != null) {
            gateway.connect();
        }
    }

    @Override
    public void disconnect() {
        if (gateway != null) {
            gateway.disconnect();
        }
    }

    @Override
    public boolean isSignedIn() {
        // False without a gateway, so the gateway call is never made on null.
        return gateway != null && gateway.isSignedIn();
    }

    @Override
    public void postAchievement(int id, boolean incremental) {
        // A number names the trophy at that place in the game's list; without a list, or out of
        // its range, the number goes to the gateway as it is.
        if (trophies != null && id >= 0 && id < trophies.length) {
            // The mapped name goes through the String overload and so is then translated by the
            // hashtable. With trophies {"win", "boss"}, id 1 becomes "boss" and then its hashtable
            // value, if it has one.
            postAchievement(trophies[id], incremental);
        } else if (gateway != null) {
            // This int path skips the hashtable entirely.
            gateway.postAchievement(id, incremental);
        }
    }

    @Override
    public void postAchievement(String id, boolean incremental) {
        if (gateway != null) {
            gateway.postAchievement(toAchievementId(id), incremental);
        }
    }

    @Override
    public boolean postScore(String id, int score) {
        // The id is passed on without the hashtable translation that achievements get; with no
        // gateway the result is false.
        return gateway != null && gateway.postScore(id, score);
    }

    @Override
    public void showAchievements() {
        if (gateway != null) {
            gateway.showAchievements();
        }
    }

    @Override
    public void showLeaderboards() {
        if (gateway != null) {
            gateway.showLeaderboards();
        }
    }

    @Override
    public void signIn() {
        if (gateway != null) {
            gateway.signIn();
        }
    }

    @Override
    public void signOut() {
        if (gateway != null) {
            gateway.signOut();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Lifecycle calls go to the same object as the trophy calls, or are dropped when no
        // gateway was chosen.
        if (gatewayLifecycle != null) {
            gatewayLifecycle.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onPause() {
        if (gatewayLifecycle != null) {
            gatewayLifecycle.onPause();
        }
    }

    @Override
    public void onResume() {
        if (gatewayLifecycle != null) {
            gatewayLifecycle.onResume();
        }
    }

    @Override
    public void onStart() {
        if (gatewayLifecycle != null) {
            gatewayLifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        if (gatewayLifecycle != null) {
            gatewayLifecycle.onStop();
        }
    }
}
