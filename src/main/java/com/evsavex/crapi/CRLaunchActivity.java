package com.evsavex.crapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Initial activity displayed on the device's screen.
 * <p>
 * It is responsible for initializing the CR API and for starting
 * the next flow. It also performs auto-login, if possible.
 */
public final class CRLaunchActivity extends CRActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the layout is set so the minimum display time counts from creation.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_crlaunch);
        getWindow().setBackgroundDrawable(UIHelper.createBackground(this));
        // Without internet the API is not initialized and no next flow starts; only the error text
        // is shown.
        if (UIHelper.isInternetAvailable(this)) {
            CRAPI.getInstance(this).initialize(this::onBillingInitialized);
        } else {
            showErrorMessage(R.string.no_internet_text);
        }
    }

    /**
     * Called when the game's in-app billing manager has been initialized.
     * <p>
     * At this point, it's safe to send requests to the Google Play Store API.
     * <p>
     * <ul>
     * <li> Ensures that the activity stays visible during an amount of time. </li>
     * <li> Tries to log in the player. </li>
     * <li> Shows the next activity. </li>
     * </ul>
     */
    private void onBillingInitialized() {
    	// Example: if billing finishes after 1200 ms, the method sleeps 1800 ms more; at 3000 ms
    	// or later it does not sleep. The sleep blocks whichever thread runs this callback.
    	final var elapsedTime = System.currentTimeMillis() - startTime;
    	final var remainingTime = MIN_WAIT_TIME - elapsedTime;
        if (remainingTime > 0L) {
            try {
                Thread.sleep(remainingTime);
            } catch (InterruptedException e) { }
        }
        // Auto-login is tried before startNextFlow, so the next flow runs after the login attempt.
        if (CRAPI.getInstance(this).canAutoLogin()) {
            CRAPI.getInstance(this).login(true);
        }
        CRAPI.getInstance(this).startNextFlow();
    }
    
    /**
     * Changes the text value of the on-screen error message and makes
     * it visible.
     * 
     * @param message resource ID of the error message.
     */
    private void showErrorMessage(int message) {
        TextView txtError = findViewById(R.id.errorText);
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }
    
    /**
     * Makes the on-screen error message invisible.
     */
    private void hideErrorMessage() {
        TextView txtError = findViewById(R.id.errorText);
        txtError.setVisibility(View.GONE);
    }
    
    /**
     * Minimum time in milliseconds to keep this activity visible.
     */
    private static final int MIN_WAIT_TIME = 3000;

    /**
     * Value of the system's clock at the time the activity was created.
     */
    private long startTime;
}
