package com.fenvator.stocknews.preference;

import com.fenvator.common.prefs.PreferenceHelper;
import com.fenvator.stocknews.main.StockNewsApplication;

/**
 * The account and app settings kept in SharedPreferences: the logged-in user's id, login type,
 * phone, country and token, the avatar picker choice, and the latest version the server offered.
 */
public class AccountManager extends PreferenceHelper {

	/**
	 * Every key below lives in this one preferences file, so renaming it leaves all earlier saved
	 * values unread.
	 */
	private static final String PREFS_NAME = "account";

	private static AccountManager instance;

	private AccountManager() {
		super(StockNewsApplication.getInstance(), PREFS_NAME);
	}

	/**
	 * Synchronized so that two threads asking at the same time still share one instance.
	 */
	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public String getUid() {
		// Null until an id has been saved.
		return getString("uid", null);
	}

	public void setUid(String uid) {
		putString("uid", uid);
	}

	public void setLoginType(int type) {
		putInt("login_type", type);
	}

	public void setPhone(String phone) {
		putString("phone", phone);
	}

	public void setCountryCode(String countryCode) {
		putString("country_code", countryCode);
	}

	public void setCountry(String country) {
		putString("country", country);
	}

	public String getToken() {
		// Unlike getUid, an unsaved token reads as an empty string, not null.
		return getString("token", "");
	}

	public void setToken(String token) {
		putString("token", token);
	}

	/**
	 * Whether avatars are picked with the system's picker; false after it gave no usable path.
	 */
	public boolean isAvatarEnabled() {
		return getBoolean("avatar_enabled", true);
	}

	public void setAvatarEnabled(boolean enabled) {
		putBoolean("avatar_enabled", enabled);
	}

	public int getLatestVersionCode() {
		// 0 until a version code has been saved.
		return getInt("latest_version_code", 0);
	}

	public void setLatestVersionCode(int versionCode) {
		putInt("latest_version_code", versionCode);
	}

	public void setNewVersionAvailable(boolean available) {
		putBoolean("new_version_available", available);
	}

	public void setLatestVersionContent(String content) {
		putString("latest_version_content", content);
	}

	public void setLatestVersionName(String name) {
		putString("latest_version_name", name);
	}

	public void setLatestVersionUrl(String url) {
		putString("latest_version_url", url);
	}
}
