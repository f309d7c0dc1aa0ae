package com.evsavex.crapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import unnamed.StringLookup3;

/**
 * Activity displayed when the player has been successfully logged in
 * and the game is ready to start.
 */
public class CRGameActivity extends CRActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crgame);
        getWindow().setBackgroundDrawable(UIHelper.createBackground(this));
        Button logoutButton = findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(v -> {
            Log.d("CRAPI", StringLookup3.decode(6419));
            // false keeps the stored credentials; the login flow is then started again right away.
            CRAPI.getInstance(this).logout(false);
            CRAPI.getInstance(this).startLoginFlow();
        });            
    }
}
