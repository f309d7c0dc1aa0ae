/*
 * Shows an upgrade screen whose upgrade button works only when the subscription details report a
 * Google Play source; otherwise the button is hidden and a restriction event carrying the
 * lower-cased source name is sent instead. An upgrade click sets a flag, shows the progress bar
 * and starts the billing upgrade flow through the CRAPI singleton. On the next resume, onResume
 * uses that flag to notify CRAPI once and hide the bar. The close and settings buttons lead to the
 * login, logout and account deletion flows.
 */
package com.evsavex.crapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import unnamed.IndexedStrings;
import unnamed.StringTable3;
import unnamed.CodeLabels;
import unnamed.StringTable4;

public final class CRUpgradeActivity extends CRActivity
{
     
    /**
     * Shown by the upgrade click handler and hidden again in onResume, so it spans the time spent
     * in the billing flow.
     */
    private ProgressBar progressBar;
    /**
     * Set only by the upgrade click, so onResume can tell a return from the billing flow apart
     * from any other resume.
     */
    private boolean upgradeButtonClicked;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        upgradeButtonClicked = false;
        
        setContentView(R.layout.activity_crupgrade);
        
        getWindow().setBackgroundDrawable(UIHelper.createBackground(this));

        progressBar = findViewById(R.id.progressBar);

        // Read once and reused below, so the click handler and the analytics event always agree on
        // the source.
        boolean googlePlay = CRAPI.getInstance(this).getSubscriptionDetails().source.isGooglePlay();
        Button button = findViewById(R.id.upgradeButton);
        if (googlePlay)
        {
            button.setOnClickListener(v -> {
                Log.d("CRAPI", StringTable4.lookup(6489));
                upgradeButtonClicked = true;
                progressBar.setVisibility(View.VISIBLE);
                CRAPI.getInstance(this).startBillingUpgradeSubFlow();
            });
        }
        else
        {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            button.setVisibility(View.GONE);
        }

        ImageButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(v -> {
            Log.d("CRAPI", IndexedStrings.lookup(6412));
            CRAPI.getInstance(this).startLoginFlow();
        });

        ImageButton settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(v -> {
            Log.d("CRAPI", StringTable3.lookup(6413));

            PopupMenu popupMenu = new PopupMenu(this, settingsButton);
            popupMenu.inflate(R.menu.settings_menu);
            // Returning true marks the item as handled; any other item id returns false and is
            // left to the menu.
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                int id = menuItem.getItemId();
                String tag = CodeLabels.lookup(6344);
                if (id == R.id.logout_menu)
                {
                    Log.d(tag, "Logout menu item clicked");
                    // Logs out first and then opens the login flow, so login starts from a
                    // logged-out state.
                    CRAPI.getInstance(this).logout(false);
                    CRAPI.getInstance(this).startLoginFlow();
                    return true;
                }
                else if (id == R.id.delete_account_menu)
                {
                    Log.d(tag, "Delete account menu item clicked");
                    CRAPI.getInstance(this).startDeleteAccountFlow();
                    return true;
                }
                else
                {
                    return false;
                }
            });
            popupMenu.show();
        });

        if (googlePlay)
        {
            CRAPI.getInstance(this).getSegment().eventScreenGameUpsell(true);
        }
        else
        {
            // The source name is lower-cased with the default locale before it is sent.
            String vendor = CRAPI.getInstance(this).getSubscriptionDetails().source.toString().toLowerCase();
            CRAPI.getInstance(this).getSegment().eventScreenGameUpsellRestriction(vendor);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Clearing the flag here means a later resume without a new click skips onActivityResume
        // and leaves the bar hidden.
        if (upgradeButtonClicked)
        {
            CRAPI.getInstance(this).onActivityResume();
            upgradeButtonClicked = false;
            progressBar.setVisibility(View.GONE);
        }
        // Runs on every resume, whether or not the billing flow was started.
        UIHelper.showErrors(this);
    }
} //class CRUpgradeActivity
