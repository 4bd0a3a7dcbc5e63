/*
 * Builds the app's fixed directory path strings once, when the class is initialized, from the
 * external storage root. Each path ends in a slash, so a file name can be appended directly.
 */
package com.fenvator.stocknews.storage;

import android.os.Environment;

/**
 * The paths nest: log, share, cache, download, upload and image sit under appRoot, while
 * cameraCropDir, imageCacheDir and apkDir sit one level deeper. For example, apkDir is appRoot
 * followed by download/apk/. These are only strings, and this code creates no directories.
 */
public class StoragePaths {
	/**
	 * 本地文件路径
	 */
	public static class DirPaths {
		/**
		 * 设备外部存储根目录
		 */
		public static final String externalRoot = Environment.getExternalStorageDirectory().toString();
		/**
		 * 程序内部使用的根目录
		 */
		public static final String appRoot = externalRoot + "/" + "StockNews" + "/";
		/**
		 * Log
		 */
		public static final String logDir = appRoot + "log" + "/";
		/**
		 * share在内存卡的位置
		 */
		public static final String shareDir = appRoot + "share" + "/";
		/**
		 * Cache目录
		 */
		public static final String cacheDir = appRoot + "cache" + "/";
		/**
		 * Download
		 */
		public static final String downloadDir = appRoot + "download" + "/";
		/**
		 * Upload Folder
		 */
		public static final String uploadDir = appRoot + "upload" + "/";
		/**
		 * 需要被显示出来的图片Cache, 不隐藏
		 */
		public static final String imageDir = appRoot + "image" + "/";
		/**
		 * Camera拍摄后裁剪的目录
		 */
		public static final String cameraCropDir = cacheDir + ".camera_crop" + "/";
		/**
		 * Image 的缓存目录
		 */
		public static final String imageCacheDir = cacheDir + ".image" + "/";

		/**
		 * Apk的下载目录
		 */
		public static final String apkDir = downloadDir + "apk" + "/";


	}
}
