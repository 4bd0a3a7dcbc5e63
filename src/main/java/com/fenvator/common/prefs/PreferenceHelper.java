/*
 * Wraps one named private SharedPreferences file with typed getters and setters. Every call looks
 * the file up again through the Context, and each put applies its own edit.
 */
package com.fenvator.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作封装类
 * 
 */
public abstract class PreferenceHelper {

	private Context context;
	private String prefsName;
	private int mode;

	public PreferenceHelper(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
		this.mode = Context.MODE_PRIVATE;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(prefsName, mode);
	}

	public String getString(String key, String def) {
		return getPreferences().getString(key, def);
	}

	public int getInt(String key, int def) {
		return getPreferences().getInt(key, def);
	}

	public boolean getBoolean(String key, boolean def) {
		return getPreferences().getBoolean(key, def);
	}

	/**
	 * Returns a new editor; its changes take effect only after the caller calls apply or commit.
	 */
	public SharedPreferences.Editor edit() {
		return getPreferences().edit();
	}

	public void putString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, with no result
		// returned.
		edit().putString(key, value).apply();
	}

	public void putInt(String key, int value) {
		edit().putInt(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		edit().putBoolean(key, value).apply();
	}

}
