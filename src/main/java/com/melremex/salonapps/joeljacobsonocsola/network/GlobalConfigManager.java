/*
 * Thin wrapper over one private SharedPreferences file, reading values with a caller default and
 * writing each value in its own committed edit.
 */
package com.melremex.salonapps.joeljacobsonocsola.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Every save is committed at once.
 */
public class GlobalConfigManager {
	private static final String PREFERENCES_NAME = "salonapp_config";

	private SharedPreferences preferences;

	public GlobalConfigManager(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; all instances share the same file
		// by name.
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		// commit() writes before returning, so a read right after, even through a new instance,
		// sees the value.
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void remove(String key) {
		// After removal the getters return the caller's default again.
		preferences.edit().remove(key).commit();
	}
}
