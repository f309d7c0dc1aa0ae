/*
 * Abstract base activity for a Cocos2d-x game that loads the subclass's native libraries, starts
 * FMOD, hands the asset and save directories to native code and then creates the native side. It
 * owns a TrophyManager, built from the subclass's trophy list and map, and forwards each trophy
 * call onto the UI thread; isSignedIn and postScore block their caller until the UI thread returns
 * a result. A NetworkReceiver registered in onCreate and unregistered in onDestroy signs in again
 * when the device gains a connection. It also opens links, vibrates, switches to fullscreen and
 * runs a two-step rate-this-app prompt.
 */
package com.evsavex.be;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.evsavex.be.social.TrophyInterface;
import com.evsavex.be.social.TrophyManager;
import com.evsavex.be.util.GameProperties;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;

import unnamed.StringTable;
import unnamed.StringLookup;
import unnamed.LabelTable;
import unnamed.StringLookupTable;
import unnamed.IndexedStrings;
import unnamed.TextResources;
import unnamed.StringTable2;
import unnamed.StringLookup2;
import unnamed.StringTable3;
import unnamed.CodeLabels;
import unnamed.CodeLabels2;
import unnamed.StringTable4;
import unnamed.StringTable5;
import unnamed.StringLookup3;
import unnamed.StringTable6;
import unnamed.StringLookup6;

public abstract class BEActivity extends Cocos2dxActivity implements
		TrophyInterface {

	private static final String TAG = "BEA";
	/**
	 * Set in onCreate and used by every lifecycle and trophy method, so those methods need
	 * onCreate to have finished its setup.
	 */
	protected TrophyManager trophyManager;

	private NetworkReceiver receiver;

	/**
	 * getCurrentLanguage returns the index of the first entry that matches, so a value that
	 * repeats later in the array never yields its later index.
	 */
	private final String[] SUPPORTED_LANGUAGES = { StringTable.getEntry(6253), StringLookup6.getName(869), CodeLabels2.getFlag(6257), StringTable4.getString(6258), StringLookup2.getName(6259), StringTable.getCode(48), StringLookupTable.getKey(6260), TextResources.getText(6261), StringLookup3.getValue(6262), StringTable6.getValue(6263), CodeLabels2.getValue(6264), CodeLabels2.getValue(6264), StringLookup3.getPrefix(6265), CodeLabels.getValue(6266), StringTable3.getLabel(6267), StringLookup.getItem(6268), StringTable6.lookupString22(6269), TextResources.getText(6261), StringLookup6.getName(869), CodeLabels.getValue(6270), StringTable4.getString(6258), IndexedStrings.getSection(871), CodeLabels2.getFlag(6257) };
	/**
	 * Assigned in onCreate after nativeCreate; isOnTv and rateThisApp read it, so they need
	 * onCreate to have finished.
	 */
	private BEActivity instance;

	/**
	 * Builds "<external files dir>/save_data" and creates it if absent. Returns an empty string
	 * when getExternalFilesDir gives null. The path is returned even if mkdirs fails, and a
	 * failure is only logged.
	 */
	private String createWritableDir() {
		String name = StringLookupTable.getValue(6271);
		String path = "";
		try {
			File externalDir = getExternalFilesDir(null);
			if (externalDir != null) {
				path = externalDir.getAbsolutePath() + "/save_data";
				File directory = new File(path);
				if (!directory.exists()) {
					if (directory.mkdirs()) {
						Log.i(name, "Created directory: " + path);
					}
				}
			}
		} catch (Exception e) {
			Log.e(name, "createWriteDir: Failed to create writable directory", e);
		}
		return path;
	}

	@Override
	public void connect() {
		runOnUiThread(() -> trophyManager.connect());
	}

	@Override
	public void disconnect() {
		runOnUiThread(() -> trophyManager.disconnect());
	}

	/**
	 * Looks up the key formed by the prefix plus the number, e.g. file 1 gives prefix + "1". If
	 * that key is missing it falls back to "AssetPack0", and returns an empty string when neither
	 * key exists.
	 */
	public final String getAssetPath(int file) {
		SharedPreferences prefs = getSharedPreferences(LabelTable.getPrefsName(6274), MODE_PRIVATE);
		final String AP_KEY = IndexedStrings.getPrefix(6277);
		if (prefs.contains(AP_KEY + file)) {
			return prefs.getString(AP_KEY + file, "");
		}
		return prefs.getString("AssetPack0", "");
	}

	/**
	 * Loads the names from getLibraries in order and stops at the first one that fails, returning
	 * false without trying the rest.
	 */
	private boolean loadLibraries() {
		for (String library : getLibraries()) {
			try {
				System.loadLibrary(library);
			} catch (UnsatisfiedLinkError ule) {
				String name = library + " not found!";
				Log.e(StringLookup6.getTag(6271), name);
				return false;
			}
		}
		return true;
	}

	protected abstract String[] getLibraries();

	/**
	 * Matches the default locale's language code against SUPPORTED_LANGUAGES, ignoring case, and
	 * returns the array index, or -1 when nothing matches.
	 */
	public final int getCurrentLanguage() {
		String lang = Locale.getDefault().getLanguage();
		for (int i = 0; i < SUPPORTED_LANGUAGES.length; ++i) {
			if (SUPPORTED_LANGUAGES[i].equalsIgnoreCase(lang)) {
				return i;
			}
		}
		return -1;
	}

	protected abstract String[] getTrophies();

	protected abstract Hashtable<String, String> getTrophiesHash();

	public boolean isOnTv() {
		UiModeManager uiModeManager = (UiModeManager) instance.getSystemService(StringLookupTable.getValue(792));
		return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	@Override
	public boolean isSignedIn() {
		// The task runs on the UI thread while the caller waits in get(). If called on the UI
		// thread itself, runOnUiThread runs the task at once, so get() does not wait. Any
		// exception, including an interrupt, is reported as false.
		FutureTask<Boolean> tr = new FutureTask<Boolean>(() -> {
			return trophyManager.isSignedIn();
		});
		runOnUiThread(tr);
		boolean res;
		try {
			res = tr.get();
		} catch (Exception ex) {
			res = false;
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		runOnUiThread(() -> trophyManager.onActivityResult(requestCode, responseCode, intent));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If any native library fails to load, everything below is skipped, including
		// super.onCreate and the trophy and receiver setup.
		if (!loadLibraries()) {
			return;
		}
		super.onCreate(savedInstanceState);

		// Fmod
		org.fmod.FMOD.init(this);

		String absPath = getAssetPath(1);
		String wrdir = createWritableDir();

		// Both directories go to native code before nativeCreate runs.
		apSetAssetDir(absPath);
		apSetWriteDir(wrdir);

		nativeCreate(this);

		instance = this;

		trophyManager = TrophyManager.getInstance(this);
		// The trophy list and map come from the subclass and are set before the receiver is built,
		// because the receiver holds this same manager.
		trophyManager.setTrophies(getTrophies());
		trophyManager.setTrophiesHash(getTrophiesHash());

		receiver = new NetworkReceiver(trophyManager);
		this.registerReceiver(receiver, new IntentFilter(StringTable2.getAction(4467)));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		org.fmod.FMOD.close();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The trophy manager is told before the superclass on pause and stop, and after it on
		// resume and start.
		trophyManager.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		trophyManager.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		trophyManager.onStart();
	}

	@Override
	protected void onStop() {
		trophyManager.onStop();
		super.onStop();
	}

	/**
	 * Any exception from parsing or starting the ACTION_VIEW intent, such as no app able to handle
	 * it, is caught and reported as false.
	 */
	public final boolean openScheme(String scheme) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(scheme));
			startActivity(intent);
		} catch (Exception exc) {
			return false;
		}
		return true;
	}

	public final boolean openStore(String publisher) {
		// The publisher string is appended to the store's developer-page URL as it is, without
		// encoding.
		return openScheme("https://play.google.com/store/apps/dev?id=" + publisher);
	}

	public final void openURL(String u) {
		// The success flag from openScheme is discarded.
		openScheme(u);
	}

	@Override
	public void postAchievement(int id, boolean unlock) {
		runOnUiThread(() -> trophyManager.postAchievement(id, unlock));
	}

	@Override
	public void postAchievement(String id, final boolean unlock) {
		runOnUiThread(() -> trophyManager.postAchievement(id, unlock));
	}

	@Override
	public boolean postScore(final String tag, final int value) {
		FutureTask<Boolean> tr = new FutureTask<Boolean>(() -> {
			return trophyManager.postScore(tag, value);
		});
		runOnUiThread(tr);
		boolean res;
		try {
			res = tr.get();
		} catch (Exception ex) {
			res = false;
		}
		return res;
	}

	private native void apSetAssetDir(String path);

	private native void apSetWriteDir(String path);

	private native void nativeCreate(Activity a);

	/**
	 * Hides the statusbar and navigation bars permanent.
	 */
	public static void setFullscreen(Activity instance) {
		// Hides both if showing, and sets the fullscreen state immersive sticky
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Sets the legacy immersive-sticky flags on the decor view first. Edge-to-edge display is
		// enabled only when the activity is an androidx ComponentActivity.
		instance.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

		// enables edge to edge display
		if (instance instanceof androidx.activity.ComponentActivity) {
			androidx.activity.ComponentActivity componentActivity = (androidx.activity.ComponentActivity) instance;
			androidx.activity.EdgeToEdge.enable(componentActivity);
		}
	}

	public void ForceFeedback() {
		Vibrator v = (Vibrator) getSystemService(StringLookup.getServiceName(5054));
		// Vibrates for 100 milliseconds.
		v.vibrate(100);
	}

	/**
	 * rate this app
	 */
	public void rateThisApp() {
		runOnUiThread(() -> {
			GameProperties gameProperties = GameProperties.getInstance(instance);

			// show rate this app dialog?
			boolean rate = gameProperties.getBooleanProperty(StringTable5.getPropertyName(6281));
			// Prompts only when the game property enables rating and the stored flag is true. The
			// flag defaults to true, so the first call prompts.
			if (rate) {
				// check if it was already presented and was used (don't ask again)
				final SharedPreferences sharedPrefs = getSharedPreferences(StringLookup.getPrefs(6282),
						Context.MODE_PRIVATE);
				boolean askedForRating = sharedPrefs.getBoolean(StringLookupTable.getFlag(6285), true);
				if (askedForRating) {
					AlertDialog.Builder ad1 = new AlertDialog.Builder(instance);
					ad1.setTitle(R.string.android_rate_popup1_title).setItems(new String[] {
							ad1.getContext().getString(R.string.android_rate_popup1_btn1),
							ad1.getContext().getString(R.string.android_rate_popup1_btn2),
							ad1.getContext().getString(R.string.android_rate_popup1_btn3),
							ad1.getContext().getString(R.string.android_rate_popup1_btn4) }, (dialog, which) -> {

								// Items 0 and 1 open a confirmation dialog, and items 2 and 3 turn
								// off future prompts. The first dialog's own cancel button changes
								// nothing, so the prompt can appear again.
								switch (which) {
									case 0:
									case 1:
										// present rate confirmation dialog
										AlertDialog.Builder ad2 = new AlertDialog.Builder(instance);
										ad2.setTitle(R.string.android_rate_popup2_title)
												.setPositiveButton(ad2.getContext().getText(R.string.ios_rate_popup_rate),
														(dialog2, i2) -> {

															// rate this app and never ask again
															gameProperties.getBooleanProperty("app.rating");
															String trophyGateway = gameProperties.getProperty("trophy.gateway");
															// The store page opens only when the trophy gateway
															// property equals "google", ignoring case. The flag
															// is cleared either way, so the prompt stops after
															// Rate is pressed.
															if ("google".equalsIgnoreCase(trophyGateway)) {
																startActivity(
																		new Intent(
																				Intent.ACTION_VIEW,
																				Uri.parse("market://details?id="
																						+ getApplicationContext()
																								.getPackageName())));
															}

															// apply() writes in the background, while the Later
															// and Cancel buttons below use commit(), which
															// writes before returning.
															sharedPrefs.edit().putBoolean("askedForRating", false)
																	.apply();

														})
												.setNeutralButton(ad2.getContext().getText(R.string.ios_rate_popup_later),
														(dialog3, i3) -> {

															// present rate this app again in the future
															sharedPrefs.edit().putBoolean("askedForRating", true).commit();

														})
												.setNegativeButton(
														ad2.getContext().getText(R.string.ios_rate_popup_cancel), (dialog4, i4) -> {

															// disable rate this app
															sharedPrefs.edit().putBoolean("askedForRating", false).commit();

														});
										ad2.show();
										break;
									case 2:
									case 3:
										// stop asking to rate this app
										sharedPrefs.edit().putBoolean("askedForRating", false).apply();
										break;
								}

							}).setNegativeButton(ad1.getContext().getText(R.string.android_rate_popup1_cancel),
									(dialog5, i5) -> {

										// neither accept nor refuse => continue asking, do nothing

									});
					ad1.show();
				}
			}

		});
	}

	@Override
	public void showAchievements() {
		runOnUiThread(() -> trophyManager.showAchievements());
	}

	@Override
	public void showLeaderboards() {
		runOnUiThread(() -> trophyManager.showLeaderboards());
	}

	@Override
	public void signIn() {
		runOnUiThread(() -> trophyManager.signIn());
	}

	@Override
	public void signOut() {
		runOnUiThread(() -> trophyManager.signOut());
	}

	/**
	 * Static, so it holds only the trophy manager it is given and no reference to the activity.
	 */
	public static class NetworkReceiver extends BroadcastReceiver {

		private final TrophyManager trophyMgr;
		/**
		 * Holds the connection state from the previous broadcast, so sign-in happens only on a
		 * change from disconnected to connected.
		 */
		private boolean alreadyConnected;

		public NetworkReceiver(TrophyManager mgr) {
			trophyMgr = mgr;
			alreadyConnected = false;
		}

		/**
		 * Traced: broadcasts of connected, connected call signIn once; connected, disconnected,
		 * connected call it twice. A null active network counts as disconnected. signIn is called
		 * directly because onReceive runs on the main thread.
		 */
		@Override
		public void onReceive(Context ctx, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			boolean connected = false;
			if (info != null) {
				connected = info.isConnected();
				if (connected) {
					if (!alreadyConnected && trophyMgr != null) {
						trophyMgr.signIn();
					}
				}
			}
			alreadyConnected = connected;
		}
	}
}
