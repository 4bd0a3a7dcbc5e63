/*
 * Both methods return true only when the external storage state equals MEDIA_MOUNTED, so a
 * read-only mount or a missing card gives false.
 */
package com.fenvator.common.utils;

import android.os.Environment;

/**
 * 设备外部存储卡工具类
 * 
 */
public class StorageUtils {

	/**
	 * 外部存储卡是否已经mounted
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 外部存储卡是否已经mounted
	 * 
	 * @return
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

}
