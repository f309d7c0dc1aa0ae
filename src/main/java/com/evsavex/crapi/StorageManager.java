/*
 * Persists session state in one private SharedPreferences file reached through a lazily created
 * singleton. String values such as the access token, account ID, ETP ID and token expiry pass
 * through EncryptionHelper on write and read, while flags, the app version and the logout
 * timestamp are stored as plain primitives. A logout stamps the current time, and canAutoLogin
 * refuses automatic login until a day has passed since then; clear drops only the three encrypted
 * session strings.
 */
package com.evsavex.crapi;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringTable;
import unnamed.StringLookupTable;
import unnamed.IndexedStrings;
import unnamed.StringTable2;
import unnamed.StringLookup2;
import unnamed.LabelTable2;
import unnamed.CodeLabels;
import unnamed.StringTable4;
import unnamed.LocalizedStrings;
import unnamed.StringLookup3;
import unnamed.StringLookup4;
import unnamed.StringLookup6;

/// <summary>
/// Manages persistent storage of account data such as the account ID, access token and ETP ID.
/// Sensitive values are encrypted before being stored in the shared preferences.
/// </summary>
public final class StorageManager {
	private static final String ACCESS_EXPIRATION_TIME_KEY = "EXPIRATION_TIME";
	private static final String ACCESS_TOKEN_KEY = "ACCESS_TOKEN";
	private static final String ACCOUNT_ID_KEY = "ACCOUNT_ID";
	private static final String APP_IS_RUNNING_KEY = "APP_IS_RUNNING";
	private static final String APP_VERSION_KEY = "APP_VERSION";
	private static final String AUTH_FLOW_KEY = "AUTH_FLOW";
	private static final String ETP_ID_KEY = "ETP_ID";
	private static final String LOGOUT_TIME_KEY = "LOGOUT_TIME";
	private static final String PREF_NAME = "Crunchyroll";
	/**
	 * Measured in seconds: 24 * 60 * 60 = 86400, one day.
	 */
	public static final int NO_AUTO_LOGIN_DELAY = 24 * 60 * 60;
	/**
	 * Sentinel defaults returned when the matching key has never been written.
	 */
	public static final long UNKNOWN_ACCOUNT_ID = 0;
	public static final long UNKNOWN_LOGOUT_TIME = 0;
	public static final int UNKNOWN_VERSION = 0;

	private static StorageManager instance;

	private final SharedPreferences preferences;

	private StorageManager(Context context) {
		// Opened in MODE_PRIVATE, so the file is readable only by this app.
		preferences = context.getSharedPreferences(StringLookup4.decodeString(6430), Context.MODE_PRIVATE);
	}

	@Nullable
	private String getDecryptedValue(String key) {
		// A missing key yields null without ever reaching decrypt.
		String result = preferences.getString(key, null);
		return result == null ? null : EncryptionHelper.decrypt(result);
	}

	@NonNull
	public static StorageManager getInstance(Context context) {
		// The context from the first call builds the instance; contexts passed on later calls are
		// ignored.
		if (instance == null) {
			instance = new StorageManager(context);
		}
		return instance;
	}

	private long getLogoutTime() {
		return preferences.getLong(StringLookup3.resolveString(6541), UNKNOWN_LOGOUT_TIME);
	}

	private void setEncryptedValue(String key, String value) {
		// apply writes asynchronously, so later reads see the value at once but it may not yet be
		// on disk.
		preferences.edit().putString(key, EncryptionHelper.encrypt(value)).apply();
	}

	private void setLogoutTime(long logoutTime) {
		// commit writes synchronously, so the timestamp is on disk before this returns.
		preferences.edit().putLong(StringTable.loadString(6541), logoutTime).commit();
	}

	public boolean canAutoLogin() {
		// Elapsed milliseconds are cut to whole seconds before comparing; a logout one hour ago
		// gives 3600, not above 86400, so false, while a reset time of 0 makes the elapsed value
		// the whole epoch and returns true.
		return (System.currentTimeMillis() - getLogoutTime()) / 1000 > NO_AUTO_LOGIN_DELAY;
	}

	public void clear() {
		// These are the same three indices the access token, account ID and ETP ID accessors pass;
		// the expiry, version and flags are not removed.
		String[] keys = { StringTable2.decodeText(6543), StringTable2.decryptText(6544), StringTable4.readText(6545) };
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		// All removals share one editor, so a single commit writes them together.
		editor.commit();
	}

	public long getAccessExpirationTime() {
		String result = getDecryptedValue(StringLookup6.fetchText(6546));
		return result != null ? Long.parseLong(result) : UNKNOWN_ACCOUNT_ID;
	}

	public String getAccessToken() {
		return getDecryptedValue(StringLookupTable.loadText(6543));
	}

	public long getAccountId() {
		String result = getDecryptedValue(StringLookup3.lookupString(6544));
		// A stored value that is not a valid long makes Long.parseLong throw
		// NumberFormatException.
		return result != null ? Long.parseLong(result) : UNKNOWN_ACCOUNT_ID;
	}

	public int getAppVersion() {
		return preferences.getInt(LabelTable2.textAt(6551), UNKNOWN_VERSION);
	}

	public String getETPId() {
		return getDecryptedValue(StringTable2.resolveText(6545));
	}

	public boolean isAppRunning() {
		return preferences.getBoolean(CodeLabels.decodeLabel(6553), false);
	}

	public boolean isInAuthFlow() {
		return preferences.getBoolean(CodeLabels.decryptLabel(6554), false);
	}

	public void resetLogoutTime() {
		// Storing 0 makes canAutoLogin return true straight away.
		setLogoutTime(UNKNOWN_LOGOUT_TIME);
	}

	public void setAccessExpirationTime(long accessExpirationTime) {
		setEncryptedValue(StringLookup3.readString(6546), Long.toString(accessExpirationTime));
	}

	public void setAccessToken(String accessToken) {
		setEncryptedValue(StringTable.stringAt(6543), accessToken);
	}

	public void setAccountId(long accountId) {
		setEncryptedValue(LocalizedStrings.decodeEntry(6544), Long.toString(accountId));
	}

	public void setAppRunning(boolean isRunning) {
		preferences.edit().putBoolean(StringLookup4.decryptString(6553), isRunning).commit();
	}

	public void setAppVersion(int version) {
		preferences.edit().putInt(StringTable2.lookupText(6551), version).apply();
	}

	public void setETPId(String etpId) {
		setEncryptedValue(IndexedStrings.resolveEntry(6545), etpId);
	}

	public void setInAuthFlow(boolean isInAuthFlow) {
		preferences.edit().putBoolean(StringLookup2.decryptEntry(6554), isInAuthFlow).apply();
	}

	public void setLogoutTime() {
		setLogoutTime(System.currentTimeMillis());
	}
}
