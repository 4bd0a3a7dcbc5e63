/*
 * Uploads an avatar image to Qiniu storage. It shrinks the image into a temporary file when the
 * image is over 500 KB, names the remote object with an MD5 key, and hands the result to
 * UploadResultListener, which reports the public URL and removes the temporary file. The upload
 * token and URL prefix come from the application's TokenInfo, so that must be loaded before
 * uploadAvatar runs.
 */
package com.fenvator.stocknews.util;

import android.graphics.Bitmap;

import com.fenvator.common.utils.BitmapUtils;
import com.fenvator.common.utils.FileUtils;
import com.fenvator.common.utils.MD5Util;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.TokenInfo;
import com.fenvator.stocknews.storage.StoragePaths;
import com.fenvator.stocknews.user.UserManager;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class AvatarUploader {
	/**
	 * The upload server; the start command and the tests point it at the backend stand-in.
	 */
	public static String uploadHost = "http://upload.qiniu.com";

	public interface UploadCallback {
		void onSuccess(String url);

		void onFailure();
	}

	/**
	 * 传入头像本地地址，上传，上传完毕后回调
	 * 
	 * @param imgPath
	 *            待上传头像文件地址
	 * @param callback
	 *            上传结束回调
	 */
	public static void uploadAvatar(final String imgPath,
			final UploadCallback callback) {

		final TokenInfo info = StockNewsApplication.getInstance()
				.getTokenInfo();
		final String token = info.getQToken();

		final String urlPrefix = info.getQUrlPrefix();

		final String compressPath = StoragePaths.DirPaths.uploadDir
				+ "avatar_pic.tmp";// 压缩后的文件地址
		FileUtils.createFile(compressPath, FileUtils.TYPE_REPLACE);
		boolean compressed = false;
		Bitmap bitmap = BitmapUtils.loadRotatedBitmap(imgPath);
		// The decoded bitmap's in-memory size is tested first: at 4 bytes per pixel a 1000x1000
		// image holds 4,000,000 bytes, or 3906 KB, so it is compressed even if the file is small.
		// The file size is tested only when decoding fails or the bitmap is small.
		if (bitmap != null && bitmap.getByteCount() / 1024 > 500) {
			compressed = BitmapUtils.compressBitmapToFile(bitmap,
					compressPath, 500);
		} else if (FileUtils.getFileSize(imgPath) / 1024 > 500) {
			compressed = BitmapUtils.compressImageFile(imgPath,
					compressPath, 500); // 超过500KB需要执行压缩
		}
		// Freed here because only compressBitmapToFile needed the pixels.
		if (bitmap != null) {
			bitmap.recycle();
		}
		// When no compression happened, or compression failed, the original file is uploaded
		// unchanged.
		final String path = compressed ? compressPath
				: imgPath;

		final String remoteFileKey = buildUploadKey();

		ServiceAddress address = new ServiceAddress(uploadHost);
		new UploadManager(new Configuration.Builder()
				.zone(new Zone(address, address)).build()).put(path, remoteFileKey, token,
				new UploadResultListener(callback, urlPrefix, path, compressPath),
				null);
	}

	/**
	 * 生成远程文件地址
	 * 
	 * @return 上传文件的目的地址
	 */
	private static String buildUploadKey() {
		String timeStamp = String.valueOf(System.currentTimeMillis());
		// Built from "vp", the user's uid and the current milliseconds, so two uploads by one user
		// get different keys unless they fall in the same millisecond.
		String origin = String.format("vp%s%s",
				UserManager.getInstance().getUser().uid,
				timeStamp);
		return new MD5Util().getMD5ofStr(origin);
	}
}
