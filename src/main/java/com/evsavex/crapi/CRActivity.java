/*
 * Base activity for the CR screens: it keeps each screen fullscreen and registers it with CRAPI as
 * the current activity.
 */
package com.evsavex.crapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the CR screens.
 * <p>
 * Shows the screen fullscreen and makes it the current activity of the CR API,
 * both when it is created and whenever it comes back to the front.
 */
public abstract class CRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.setFullscreen(this);
        CRAPI.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return from the browser or the store may have shown the system bars again.
        UIHelper.setFullscreen(this);
        // Resuming makes this screen current again, because another activity may have taken that
        // role in the meantime, and CRAPI launches screens from the activity it holds.
        CRAPI.getInstance(this);
    }
}
