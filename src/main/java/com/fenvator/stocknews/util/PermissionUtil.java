package com.fenvator.stocknews.util;

import com.fenvator.common.utils.FileUtils;

public class PermissionUtil {

	/**
	 * Both checks test AppConfig.cameraCropDir, not the storage root.
	 */
	public static boolean isStorageAvailable() {
        //读写
		return FileUtils.canReadWrite(AppConfig.cameraCropDir);
	}

	public static boolean isStorageWritable() {
        //写
		return FileUtils.canWrite(AppConfig.cameraCropDir);
	}

}
