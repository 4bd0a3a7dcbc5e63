package com.fenvator.common.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Application base: keeps the running instance for code that has no Context of its own.
 */
public class BaseApplication extends Application {

	/**
	 * Set once in onCreate; getInstance returns null before the application object has been
	 * created.
	 */
	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * This app's own package info; null if the package manager does not know it.
	 */
	public PackageInfo getPackageInfo() {
		try {
			// Flags 0: only the basic fields are filled, with no activities, permissions or
			// signatures.
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
