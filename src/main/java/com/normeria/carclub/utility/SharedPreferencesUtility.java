/*
 * Wraps the private CarClubPreferences file. Every instance opens the same file, and each setter
 * writes one key through its own editor with apply(), which saves to disk asynchronously.
 */
package com.normeria.carclub.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's single preferences file.
 */
public class SharedPreferencesUtility {

	private static final String PREFERENCES_NAME = "CarClubPreferences";
	private SharedPreferences preferences;

	public SharedPreferencesUtility(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getPreferenceString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	// Marks that a service's data has been loaded
	public void setServiceBoolean(String key, boolean value) {
		// Delegates to setBoolean, so service flags share one key space with the login flag.
		setBoolean(key, value);
	}
}
