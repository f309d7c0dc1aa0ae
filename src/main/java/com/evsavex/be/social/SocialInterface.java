/*
 * Lifecycle callbacks that the activity passes on to a trophy gateway, matching the Activity
 * methods of the same names.
 */
package com.evsavex.be.social;

import android.content.Intent;

/**
 * The activity's lifecycle calls that a trophy gateway follows.
 */
public interface SocialInterface {

    void onActivityResult(int requestCode, int responseCode, Intent intent);

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
