package com.fenvator.stocknews.util;

import com.fenvator.common.utils.FileUtils;

public class PermissionUtil {

	/**
	 * Both checks test StoragePaths.cameraCropDir, not the storage root.
	 */
	public static boolean isStorageAvailable() {
        //读写
		return FileUtils.canReadWrite(StoragePaths.cameraCropDir);
	}

	public static boolean isStorageWritable() {
        //写
		return FileUtils.canWrite(StoragePaths.cameraCropDir);
	}

}
