package com.fenvator.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

	/**
	 * The phone's device id (IMEI); where the device has none, its ANDROID_ID. Empty when neither
	 * can be read.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		// getDeviceId throws SecurityException without the phone-state permission; the catch then
		// falls through to ANDROID_ID.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never returns null, so callers can use the result directly.
		return id == null ? "" : id;
	}
}
