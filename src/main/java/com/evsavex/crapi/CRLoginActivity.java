/*
 * Sign-in screen. The login and register buttons each record a tracking event carrying the
 * button's own label, then call login(false). If that returns true, the game flow opens; otherwise
 * the authentication flow opens, with true passed only for registration. The subscription price
 * text is filled in once, when the screen is created.
 */
package com.evsavex.crapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import unnamed.StringLookupTable;

/**
 * Activity displayed when the player has not been logged in.
 */
public final class CRLoginActivity extends CRActivity {
    
    @Override
    public void onBackPressed() {
		finishAndRemoveTask();
		// The task is removed first, and then the whole process is ended, so back never returns to
		// an earlier activity.
		System.exit(0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crlogin);
        getWindow().setBackgroundDrawable(UIHelper.createBackground(this));
        Button loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener((view) -> {
            Log.d("CRAPI", StringLookupTable.decrypt(6455));
            CRAPI.getInstance(this).getSegment().eventTrackLoginSelected(loginButton.getText().toString());
            if (CRAPI.getInstance(this).login(false)) {
            	CRAPI.getInstance(this).startGameFlow();
            } else {
            	CRAPI.getInstance(this).startAuthFlow(false);
            }
        });
        Button registerButton = findViewById(R.id.registerButton);
        registerButton.setOnClickListener((view) -> {
            CRAPI.getInstance(this).getSegment().eventTrackRegistrationSelected(
                registerButton.getText().toString());
            Log.d("CRAPI", "Register button clicked");
            if (CRAPI.getInstance(this).login(false)) {
                CRAPI.getInstance(this).startGameFlow();
            } else {
                // The two click handlers differ only in their tracking event, their log text and
                // this flag.
                CRAPI.getInstance(this).startAuthFlow(true);
            }
        });
        TextView txtSubscriptionInfo = findViewById(R.id.text3);
        txtSubscriptionInfo.setText(String.format(getString(R.string.subscription_text), 
            CRAPI.getInstance(this).getSubscriptionPrice()));
        CRAPI.getInstance(this).getSegment().eventScreenLoginSelected();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Errors are shown on every resume, not only on first creation.
		UIHelper.showErrors(this);
	}
    
}
