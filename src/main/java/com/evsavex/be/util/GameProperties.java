/*
 * Loads game.properties from the app's assets once per process and answers every lookup from the
 * cached Properties.
 */
package com.evsavex.be.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read once from the properties file shipped in the app's assets.
 */
public final class GameProperties {

	private static final String TAG = "GameProperties";
	private static final String FILE_NAME = "game.properties";

	private static GameProperties instance;

	private final Properties properties = new Properties();

	private GameProperties(Context context) {
		// A missing or unreadable file leaves no settings: every property reads as absent.
		try (InputStream in = context.getAssets().open(FILE_NAME)) {
			properties.load(in);
		} catch (IOException e) {
			Log.e(TAG, "Cannot read " + FILE_NAME, e);
		}
	}

	/**
	 * Only the first caller's context is used and later contexts are ignored. A failed read is not
	 * retried, because the empty instance is kept.
	 */
	public static synchronized GameProperties getInstance(Context context) {
		if (instance == null) {
			instance = new GameProperties(context);
		}
		return instance;
	}

	/**
	 * Returns the property's value, or null when the file does not set it.
	 */
	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	/**
	 * Returns true only when the property is set to true (in any case); false when absent.
	 */
	public boolean getBooleanProperty(String name) {
		// Boolean.parseBoolean(null) is false, so an absent property reads as false; any text
		// other than "true" in some case, such as "yes" or "1", also reads as false.
		return Boolean.parseBoolean(getProperty(name));
	}
}
