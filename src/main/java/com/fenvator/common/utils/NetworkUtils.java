/*
 * Classifies the active connection as "wifi", "2G", "3G" or "unknown" from ConnectivityManager and
 * TelephonyManager; isNetworkAvailable and isCmwapProxy both build on getNetworkType.
 */
package com.fenvator.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 此工具类需要{@link Manifest.permission#ACCESS_NETWORK_STATE}权限
 * 
 */
public class NetworkUtils {

	/**
	 * 当前是否有可用网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// None of "wifi", "2G" or "3G" is a suffix of "unknown", so this is true exactly when a
		// type other than "unknown" was found.
		return !"unknown".endsWith(getNetworkType(context));
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return 2G，3G，wifi或者unknown
	 */
	public static String getNetworkType(Context context) {
		String type = "unknown";

		if (context == null)
			return type;

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return type;

		NetworkInfo networkInfo;
		try {
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null)
				return type;
		} catch (Exception e) {
			// An exception from the lookup is reported as "2G", not "unknown".
			return "2G";
		}

		// Any active network that is not Wi-Fi is classified by the telephony network type.
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null)
				return type;

			switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = "2G";
				break;
			// Every other telephony type, unknown ones included, counts as "3G".
			default:
				type = "3G";
				break;
			}
		}
		return type;
	}

	/**
	 * 判断当前网络请求时是否为移动网关
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCmwapProxy(Context context) {
		String networkType = getNetworkType(context);
		// Only a 2G connection is checked. The mobile network must be connected with extra info
		// "cmwap", ignoring case, and any exception gives false.
		if ("2G".equals(networkType)) {
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm != null) {
					NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (ni != null && ni.isConnected() && "cmwap".equalsIgnoreCase(ni.getExtraInfo())) {
						return true;
					}
				}
			} catch (Exception ex) {
			}
		}
		return false;
	}

}
