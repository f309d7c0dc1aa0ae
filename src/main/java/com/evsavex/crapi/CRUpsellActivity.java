/*
 * Shows an upsell screen with a subscribe button that always starts the billing flow, unlike the
 * upgrade screen, which depends on the subscription source. The click sets a flag and shows the
 * progress bar. onResume then notifies CRAPI once, clears the flag and hides the bar. Close and
 * settings lead to the same login, logout and delete-account flows, and the screen text is filled
 * with the subscription price from CRAPI.
 */
package com.evsavex.crapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.StringLookup;
import unnamed.CodeLabels2;
import unnamed.StringLookup4;

public final class CRUpsellActivity extends CRActivity
{
	
	private ProgressBar progressBar;
	/**
	 * Set only by the upsell click, so onActivityResume runs once per billing attempt and not on
	 * every resume.
	 */
	private boolean upsellButtonClicked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		upsellButtonClicked = false;
		
		setContentView(R.layout.activity_crupsell);
		
		getWindow().setBackgroundDrawable(UIHelper.createBackground(this));

		progressBar = findViewById(R.id.progressBar);

		Button button = findViewById(R.id.upsellButton);
		// No source check here, so the button is always visible and active.
		button.setOnClickListener(v -> {
			Log.d("CRAPI", StringLookup.lookup(6410));
			upsellButtonClicked = true;
			progressBar.setVisibility(View.VISIBLE);
			CRAPI.getInstance(this).startBillingFlow();
		});

		ImageButton closeButton = findViewById(R.id.closeButton);
		closeButton.setOnClickListener(v -> {
			Log.d("CRAPI", StringLookup4.lookup(6412));
			CRAPI.getInstance(this).startLoginFlow();
		});

		ImageButton settingsButton = findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(v -> {
			Log.d("CRAPI", StringLookup4.resolve(6413));

			PopupMenu popupMenu = new PopupMenu(this, settingsButton);
			popupMenu.inflate(R.menu.settings_menu);
			popupMenu.setOnMenuItemClickListener(menuItem -> {
				int id = menuItem.getItemId();
				String tag = CodeLabels2.lookup(6344);
				if (id == R.id.logout_menu)
				{
					Log.d(tag, "Logout menu item clicked");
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

		TextView txtSubscriptionInfo = findViewById(R.id.text3);
		// subscription_text is used as a format string, and the price returned by CRAPI fills its
		// placeholder.
		txtSubscriptionInfo.setText(String.format(getString(R.string.subscription_text), CRAPI.getInstance(this).getSubscriptionPrice()));

		// Passes false where the upgrade screen passes true, so the same event tells the two
		// screens apart.
		CRAPI.getInstance(this).getSegment().eventScreenGameUpsell(false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (upsellButtonClicked)
		{
			CRAPI.getInstance(this).onActivityResume();
			upsellButtonClicked = false;
			// The bar stays visible from the click until this resume.
			progressBar.setVisibility(View.GONE);
		}
		UIHelper.showErrors(this);
	}
} //class CRUpsellActivity
