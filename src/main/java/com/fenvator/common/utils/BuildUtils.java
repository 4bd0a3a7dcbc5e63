package com.fenvator.common.utils;

import android.os.Build;
import android.util.Log;

/**
 * 编译版本与调试日志工具类
 */
public class BuildUtils {

	private static final String TAG = "StockNews";

	/**
	 * The debug flag of this build: release builds use the release server and log nothing.
	 */
	private static final boolean DEBUG = false;

	/**
	 * DEBUG is a compile-time constant, so with false the Log.d branch below never runs.
	 */
	public static boolean isDebug() {
		return DEBUG;
	}

	public static void log(String msg) {
		// The one-argument form always logs under the "StockNews" tag.
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Device description handed to the download library, e.g. "Pixel 7/android 14".
	 */
	public static String getDeviceInfo() {
		return Build.MODEL + "/android " + Build.VERSION.RELEASE;
	}
}
